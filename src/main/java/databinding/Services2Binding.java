/*
 * Gives the services screen typed handles on the views of activity_services2. inflate builds the
 * view tree, the private constructor looks each view up once by id and keeps it in a final field,
 * and getRoot hands the tree to the screen to install as its content. Nothing is looked up again
 * later, so the fields always point at views of the tree this instance was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of activity_services2.xml that its screen uses. */
public final class Services2Binding implements ViewBinding {
    private final View root;
    public final TextView titleText;
    public final View backButton;
    public final View backLayout;
    public final View guideButton;
    public final ShimmerFrameLayout shimmer;
    public final RecyclerView recyclerView;
    public final View emptyLayout;
    public final View errorLayout;
    public final View offlineLayout;
    public final View retryButton;

    /**
     * findViewById returns null for an id the layout lacks, so a missing view leaves its field
     * null rather than raising an error here.
     */
    private Services2Binding(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.titleText);
        backButton = root.findViewById(R.id.backButton);
        backLayout = root.findViewById(R.id.backLayout);
        guideButton = root.findViewById(R.id.guideButton);
        shimmer = root.findViewById(R.id.shimmer);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyLayout = root.findViewById(R.id.emptyLayout);
        errorLayout = root.findViewById(R.id.errorLayout);
        offlineLayout = root.findViewById(R.id.offlineLayout);
        retryButton = root.findViewById(R.id.retryButton);
    }

    public static Services2Binding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not resolved here; the tree is attached
        // later through getRoot.
        return new Services2Binding(inflater.inflate(R.layout.activity_services2, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
