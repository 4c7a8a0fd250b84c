/*
 * Holds the password-login fragment's views, found once by id. inflate takes the fragment's parent
 * and attach flag and passes them straight to LayoutInflater, and getRoot returns whatever that
 * call produced.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of fragment_password_login.xml that its screen uses. */
public final class FragmentPasswordLoginBinding implements ViewBinding {
    private final View root;
    public final TextView tvNumber;
    public final EditText passwordInput;
    public final View tvSubmit;
    public final View tvSendCode;
    public final View tvHelp;
    public final View tvSupport;

    /**
     * A missing id leaves its field null, and a wrong view type throws a ClassCastException here.
     */
    private FragmentPasswordLoginBinding(View root) {
        this.root = root;
        tvNumber = root.findViewById(R.id.tvNumber);
        passwordInput = root.findViewById(R.id.passwordInput);
        tvSubmit = root.findViewById(R.id.tvSubmit);
        tvSendCode = root.findViewById(R.id.tvSendCode);
        tvHelp = root.findViewById(R.id.tvHelp);
        tvSupport = root.findViewById(R.id.tvSupport);
    }

    public static FragmentPasswordLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent rather than the layout's
        // root, so root becomes the parent and the lookups search all of it. A fragment's
        // onCreateView passes false, because the fragment manager attaches the view itself.
        return new FragmentPasswordLoginBinding(inflater.inflate(R.layout.fragment_password_login, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
