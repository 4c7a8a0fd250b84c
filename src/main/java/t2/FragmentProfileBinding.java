/*
 * Gives the profile fragment typed handles on the views of fragment_profile. inflate builds the
 * tree under the given parent, the private constructor finds each view once by id and keeps it in
 * a final field, and getRoot returns what inflate returned. Fields are typed as LinearLayout,
 * CardView or ImageView, so a view of another kind under the same id fails with ClassCastException
 * when the constructor assigns it.
 */
package t2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of fragment_profile.xml that its screen uses. */
public final class FragmentProfileBinding implements ViewBinding {
    private final View root;
    public final TextView tvVersion;
    public final TextView tvNumber;
    public final TextView tvName;
    public final TextView tvCredit;
    public final LinearLayout llCredit;
    public final LinearLayout llCenter;
    public final LinearLayout llSeller;
    public final LinearLayout llReferral;
    public final LinearLayout llTransaction;
    public final LinearLayout llSupport;
    public final LinearLayout llLogout;
    public final LinearLayout llOrder;
    public final LinearLayout llHelp;
    public final CardView cvTelegram;
    public final CardView cvInstagram;
    public final ImageView ivEdit;

    private FragmentProfileBinding(View root) {
        this.root = root;
        tvVersion = root.findViewById(R.id.tvVersion);
        tvNumber = root.findViewById(R.id.tvNumber);
        tvName = root.findViewById(R.id.tvName);
        tvCredit = root.findViewById(R.id.tvCredit);
        llCredit = root.findViewById(R.id.llCredit);
        llCenter = root.findViewById(R.id.llCenter);
        llSeller = root.findViewById(R.id.llSeller);
        llReferral = root.findViewById(R.id.llReferral);
        llTransaction = root.findViewById(R.id.llTransaction);
        llSupport = root.findViewById(R.id.llSupport);
        llLogout = root.findViewById(R.id.llLogout);
        llOrder = root.findViewById(R.id.llOrder);
        llHelp = root.findViewById(R.id.llHelp);
        cvTelegram = root.findViewById(R.id.cvTelegram);
        cvInstagram = root.findViewById(R.id.cvInstagram);
        ivEdit = root.findViewById(R.id.ivEdit);
    }

    /**
     * When attachToParent is true, LayoutInflater returns parent itself, so root becomes the
     * parent and the lookups search the whole parent tree; with false, root is the layout's own
     * top view.
     */
    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentProfileBinding(inflater.inflate(R.layout.fragment_profile, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
