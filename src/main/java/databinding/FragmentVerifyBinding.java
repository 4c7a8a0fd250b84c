/*
 * Holds the code-verification fragment's views, including the OtpView that takes the code, found
 * once by id. inflate passes the parent and attach flag straight to LayoutInflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;
import otpview.OtpView;

/** The views of fragment_verify.xml that its screen uses. */
public final class FragmentVerifyBinding implements ViewBinding {
    private final View root;
    public final TextView tvNumber;
    public final OtpView otpView;
    public final View tvSubmit;
    public final View tvResend;
    public final View tvHelp;
    public final View tvSupport;

    /**
     * A missing id leaves its field null, and the OtpView lookup throws a ClassCastException on a
     * mismatched view type.
     */
    private FragmentVerifyBinding(View root) {
        this.root = root;
        tvNumber = root.findViewById(R.id.tvNumber);
        otpView = root.findViewById(R.id.otpView);
        tvSubmit = root.findViewById(R.id.tvSubmit);
        tvResend = root.findViewById(R.id.tvResend);
        tvHelp = root.findViewById(R.id.tvHelp);
        tvSupport = root.findViewById(R.id.tvSupport);
    }

    public static FragmentVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the returned view is the parent, so root and every lookup
        // refer to the parent's tree. A fragment's onCreateView passes false.
        return new FragmentVerifyBinding(inflater.inflate(R.layout.fragment_verify, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
