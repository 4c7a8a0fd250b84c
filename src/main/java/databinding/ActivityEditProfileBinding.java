/*
 * Holds the edit-profile screen's views, each found once by id, so the activity reads fields
 * instead of searching the tree. inflate builds the layout, the private constructor looks up each
 * view, and getRoot returns the view to pass to setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of activity_edit_profile.xml that its screen uses. */
public final class ActivityEditProfileBinding implements ViewBinding {
    private final View root;
    public final EditText nameInput;
    public final EditText lastNameInput;
    public final EditText mobileInput;
    public final View tvSave;
    public final View ivBack;

    /**
     * findViewById returns null for an id the layout lacks, leaving that field null. A view of
     * another type fails here with a ClassCastException.
     */
    private ActivityEditProfileBinding(View root) {
        this.root = root;
        nameInput = root.findViewById(R.id.nameInput);
        lastNameInput = root.findViewById(R.id.lastNameInput);
        mobileInput = root.findViewById(R.id.mobileInput);
        tvSave = root.findViewById(R.id.tvSave);
        ivBack = root.findViewById(R.id.ivBack);
    }

    public static ActivityEditProfileBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_ attributes have no parent to
        // apply to; setContentView later gives the root its own layout parameters.
        return new ActivityEditProfileBinding(inflater.inflate(R.layout.activity_edit_profile, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
