/*
 * Holds the orders screen's views: the shimmer placeholder, the list, separate empty, error and
 * offline layouts, and a retry button. inflate builds activity_orders, and the private constructor
 * finds each view once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of activity_orders.xml that its screen uses. */
public final class OrdersBinding implements ViewBinding {
    private final View root;
    public final ShimmerFrameLayout shimmer;
    public final RecyclerView recyclerView;
    public final View emptyLayout;
    public final View errorLayout;
    public final View offlineLayout;
    public final View retryButton;

    /**
     * A missing id leaves its field null, and a view of the wrong type fails here with a
     * ClassCastException.
     */
    private OrdersBinding(View root) {
        this.root = root;
        shimmer = root.findViewById(R.id.shimmer);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyLayout = root.findViewById(R.id.emptyLayout);
        errorLayout = root.findViewById(R.id.errorLayout);
        offlineLayout = root.findViewById(R.id.offlineLayout);
        retryButton = root.findViewById(R.id.retryButton);
    }

    public static OrdersBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes wait for setContentView.
        return new OrdersBinding(inflater.inflate(R.layout.activity_orders, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
