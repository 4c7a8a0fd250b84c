/*
 * Holds the transactions screen's views for TransactionsActivity. refreshLayout is the
 * ShimmerFrameLayout it starts shimmering for a load and hides in showError. listView carries the
 * paged list. The error, empty and progress views are switched against it. inflate builds the
 * layout, and the constructor finds each view once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of activity_transactions.xml that its screen uses. */
public final class ActivityTransactionsBinding implements ViewBinding {
    private final View root;
    public final ShimmerFrameLayout refreshLayout;
    public final RecyclerView listView;
    public final View progressView;
    public final View errorView;
    public final View emptyView;
    public final View tvAgain;
    public final View ivBack;

    /**
     * Each lookup runs once, here; a missing id leaves its field null, and a mismatched type
     * throws a ClassCastException.
     */
    private ActivityTransactionsBinding(View root) {
        this.root = root;
        refreshLayout = root.findViewById(R.id.refreshLayout);
        listView = root.findViewById(R.id.listView);
        progressView = root.findViewById(R.id.progressView);
        errorView = root.findViewById(R.id.errorView);
        emptyView = root.findViewById(R.id.emptyView);
        tvAgain = root.findViewById(R.id.tvAgain);
        ivBack = root.findViewById(R.id.ivBack);
    }

    public static ActivityTransactionsBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are ignored until setContentView
        // attaches it.
        return new ActivityTransactionsBinding(inflater.inflate(R.layout.activity_transactions, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
