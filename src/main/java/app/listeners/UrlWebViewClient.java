/*
 * Keeps link navigation inside WebActivity's WebView and records the latest URL on the activity.
 * The two error callbacks only call the default WebViewClient handlers.
 */
package app.listeners;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorteren.smartinsta.Activity.WebActivity;

public final class UrlWebViewClient extends WebViewClient {

    public final WebActivity activity;

    public UrlWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Updated before loading, so the activity holds the URL being opened.
        activity.currentUrl = url;
        view.loadUrl(url);
        // Returning true means the host handled the URL, so the WebView does not load it a second
        // time.
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
