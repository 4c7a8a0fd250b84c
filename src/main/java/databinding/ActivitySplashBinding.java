/*
 * Holds the splash screen's status texts and loading animation, found once by id. inflate builds
 * the layout, the private constructor does every lookup, and getRoot is the view the activity sets
 * as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.github.loadingview.LoadingView;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of activity_splash.xml that its screen uses. */
public final class ActivitySplashBinding implements ViewBinding {
    private final View root;
    public final TextView tvAgain;
    public final TextView tvInternet;
    public final TextView tvDeactive;
    public final TextView tvError;
    public final LoadingView loadingView;

    /**
     * A missing id leaves its field null, and a view of the wrong type fails with a
     * ClassCastException during this lookup.
     */
    private ActivitySplashBinding(View root) {
        this.root = root;
        tvAgain = root.findViewById(R.id.tvAgain);
        tvInternet = root.findViewById(R.id.tvInternet);
        tvDeactive = root.findViewById(R.id.tvDeactive);
        tvError = root.findViewById(R.id.tvError);
        loadingView = root.findViewById(R.id.loadingView);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied until it is
        // set as content.
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
