/*
 * Groups the set-password fragment's views that the caller has already found. The public
 * constructor stores them as given and looks nothing up. getRoot is typed as RelativeLayout, so
 * callers get the concrete root without a cast.
 */
package databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of fragment_set_password.xml, as SetPasswordFragment looks them up. */
public final class FragmentSetPasswordBinding implements ViewBinding {
    private final RelativeLayout root;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final TextView tvHelp;
    public final TextView tvInvite;
    public final TextView tvSubmit;
    public final TextView tvSupport;
    public final TextView tvTitle;

    /**
     * References are kept exactly as passed, so a null argument becomes a null field; no check is
     * made here.
     */
    public FragmentSetPasswordBinding(RelativeLayout root, EditText passwordInput, EditText confirmInput, TextView tvHelp,
                                      TextView tvInvite, TextView tvSubmit, TextView tvSupport, TextView tvTitle) {
        this.root = root;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.tvHelp = tvHelp;
        this.tvInvite = tvInvite;
        this.tvSubmit = tvSubmit;
        this.tvSupport = tvSupport;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
