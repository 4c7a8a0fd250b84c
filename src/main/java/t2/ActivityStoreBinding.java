/*
 * Gives the store screen typed handles on the views of activity_store. inflate builds the tree
 * with no parent, the private constructor finds each view once by id and keeps it in a final
 * field, and getRoot returns the tree for the screen to install. loadingViewCredit and loadingView
 * are separate LoadingView instances looked up under separate ids.
 */
package t2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.loadingview.LoadingView;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of activity_store.xml that its screen uses. */
public final class ActivityStoreBinding implements ViewBinding {
    private final View root;
    public final TextView tvCredit;
    public final LoadingView loadingViewCredit;
    public final LoadingView loadingView;
    public final RecyclerView rvList;
    public final TextView tvError;
    public final TextView tvAgain;
    public final TextView tvNoItem;
    public final View llGuide;
    public final View llSupport;

    /**
     * A field is null when the layout has no view with its id, since findViewById returns null
     * then.
     */
    private ActivityStoreBinding(View root) {
        this.root = root;
        tvCredit = root.findViewById(R.id.tvCredit);
        loadingViewCredit = root.findViewById(R.id.loadingViewCredit);
        loadingView = root.findViewById(R.id.loadingView);
        rvList = root.findViewById(R.id.rvList);
        tvError = root.findViewById(R.id.tvError);
        tvAgain = root.findViewById(R.id.tvAgain);
        tvNoItem = root.findViewById(R.id.tvNoItem);
        llGuide = root.findViewById(R.id.llGuide);
        llSupport = root.findViewById(R.id.llSupport);
    }

    public static ActivityStoreBinding inflate(LayoutInflater inflater) {
        // The root's layout attributes are not resolved against any parent here.
        return new ActivityStoreBinding(inflater.inflate(R.layout.activity_store, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
