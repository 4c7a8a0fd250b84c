/*
 * Holds the web screen's views for WebActivity, which loads pages into webView, shows progressView
 * while a page loads, and swaps in errorView when offline. inflate builds the layout, and the
 * constructor finds each view once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;

/** The views of activity_web.xml that its screen uses. */
public final class ActivityWebBinding implements ViewBinding {
    private final View root;
    public final WebView webView;
    public final View progressView;
    public final View errorView;
    public final View tvAgain;
    public final View ivBack;

    /**
     * A missing id gives a null field, and the WebView lookup throws a ClassCastException if the
     * id names another view type.
     */
    private ActivityWebBinding(View root) {
        this.root = root;
        webView = root.findViewById(R.id.webView);
        progressView = root.findViewById(R.id.progressView);
        errorView = root.findViewById(R.id.errorView);
        tvAgain = root.findViewById(R.id.tvAgain);
        ivBack = root.findViewById(R.id.ivBack);
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; setContentView supplies the root's layout parameters.
        return new ActivityWebBinding(inflater.inflate(R.layout.activity_web, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
