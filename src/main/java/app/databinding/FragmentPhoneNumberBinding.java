/*
 * Holds the views of fragment_phone_number. inflate builds the layout, and the constructor looks
 * each view up by id once within that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of fragment_phone_number.xml that its screen uses. */
public final class FragmentPhoneNumberBinding implements ViewBinding {
    private final View root;
    public final EditText phoneInput;
    public final View tvSubmit;
    public final View tvTerms;
    public final View tvPrivacy;
    public final View tvHelp;
    public final View tvSupport;

    private FragmentPhoneNumberBinding(View root) {
        this.root = root;
        phoneInput = root.findViewById(R.id.phoneInput);
        tvSubmit = root.findViewById(R.id.tvSubmit);
        tvTerms = root.findViewById(R.id.tvTerms);
        tvPrivacy = root.findViewById(R.id.tvPrivacy);
        tvHelp = root.findViewById(R.id.tvHelp);
        tvSupport = root.findViewById(R.id.tvSupport);
    }

    public static FragmentPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent instead of the layout's root, so
        // root would be the parent. PhoneNumberFragment passes false, which keeps root as the
        // layout itself.
        return new FragmentPhoneNumberBinding(inflater.inflate(R.layout.fragment_phone_number, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
