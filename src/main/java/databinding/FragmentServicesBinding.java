/*
 * Holds the services fragment's views, including its image slider and list, found once by id. bind
 * wraps a view that was already inflated, typically the one onCreateView returned, so this binding
 * never inflates anything itself.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;
import com.denzcoskun.imageslider.ImageSlider;
import com.github.loadingview.LoadingView;

/** The views of fragment_services.xml that its screen uses. */
public final class FragmentServicesBinding implements ViewBinding {
    private final View root;
    public final LinearLayout llSupport;
    public final LinearLayout llGuide;
    public final TextView tvTitle;
    public final TextView tvAgain;
    public final TextView tvError;
    public final TextView tvNoItem;
    public final LoadingView loadingView;
    public final RecyclerView rvList;
    public final ImageSlider imageSlider;

    /**
     * The fields have concrete types such as LinearLayout and ImageSlider. A view of another type
     * under the same id throws a ClassCastException here, and a missing id leaves the field null.
     */
    private FragmentServicesBinding(View root) {
        this.root = root;
        llSupport = root.findViewById(R.id.llSupport);
        llGuide = root.findViewById(R.id.llGuide);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvAgain = root.findViewById(R.id.tvAgain);
        tvError = root.findViewById(R.id.tvError);
        tvNoItem = root.findViewById(R.id.tvNoItem);
        loadingView = root.findViewById(R.id.loadingView);
        rvList = root.findViewById(R.id.rvList);
        imageSlider = root.findViewById(R.id.imageSlider);
    }

    public static FragmentServicesBinding bind(View root) {
        // The given view becomes the root exactly as passed; nothing is inflated or attached.
        return new FragmentServicesBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
