/*
 * Groups the store fragment's views that the caller has already found, including separate loading
 * animations for the list and the credit. The constructor stores them as given without any lookup.
 * getRoot is typed as LinearLayout, so callers need no cast.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.loadingview.LoadingView;

/** The views of fragment_store.xml, as StoreFragment looks them up. */
public final class FragmentStoreBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout llGuide;
    public final LinearLayout llSupport;
    public final LoadingView loadingView;
    public final LoadingView loadingViewCredit;
    public final RecyclerView rvList;
    public final TextView tvAgain;
    public final TextView tvCredit;
    public final TextView tvError;
    public final TextView tvNoItem;

    /**
     * A null argument is stored as a null field; the ten references are kept in the order
     * received.
     */
    public FragmentStoreBinding(LinearLayout root, LinearLayout llGuide, LinearLayout llSupport, LoadingView loadingView,
                                LoadingView loadingViewCredit, RecyclerView rvList, TextView tvAgain, TextView tvCredit,
                                TextView tvError, TextView tvNoItem) {
        this.root = root;
        this.llGuide = llGuide;
        this.llSupport = llSupport;
        this.loadingView = loadingView;
        this.loadingViewCredit = loadingViewCredit;
        this.rvList = rvList;
        this.tvAgain = tvAgain;
        this.tvCredit = tvCredit;
        this.tvError = tvError;
        this.tvNoItem = tvNoItem;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
