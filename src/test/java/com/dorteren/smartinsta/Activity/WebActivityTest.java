/*
 * Tests WebActivity with a fixed FAQ address, driving its WebChromeClient and WebViewClient
 * through Robolectric's WebView shadow. It also tests the sign-in screen's terms and privacy
 * links, which open DescActivity. A missing network is simulated by clearing the active network
 * info in the ConnectivityManager shadow.
 */
package com.dorteren.smartinsta.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.baapp.instashop.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.ui.callbacks.PhoneNumberFragment;

/** WebActivity and DescActivity as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String FAQ = "https://support.example/en/faqs/";

    private WebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", FAQ);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPageShowsProgressFollowsLinks() {
        WebActivity web = open();
        WebView view = web.binding.webView;
        assertEquals(FAQ, shadowOf(view).getLastLoadedUrl());
        // Progress below 100 keeps the progress view visible; 100 hides it.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, web.binding.progressView.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, web.binding.progressView.getVisibility());
        // Returning true means the activity handles the link itself: it records the link as
        // currentUrl and loads it in the same WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, FAQ + "2"));
        assertEquals(FAQ + "2", web.currentUrl);
        assertEquals(FAQ + "2", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void noNetworkErrorThenRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network info is saved so it can be put back for the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebActivity web = open();
        // Opening without a network shows the error view in place of the WebView.
        assertEquals(View.VISIBLE, web.binding.errorView.getVisibility());
        assertEquals(View.GONE, web.binding.webView.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is back, try-again hides the error and loads the FAQ address again.
        web.binding.tvAgain.performClick();
        assertEquals(View.GONE, web.binding.errorView.getVisibility());
        assertEquals(FAQ, shadowOf(web.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void signInTermsAndPrivacyOpenTheirTexts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone-number fragment sits in the login screen's container and holds both links.
        PhoneNumberFragment phone = (PhoneNumberFragment) login.getSupportFragmentManager().findFragmentById(R.id.container);
        for (View link : new View[] {phone.binding.tvTerms, phone.binding.tvPrivacy}) {
            link.performClick();
            Intent intent = shadowOf(login).getNextStartedActivity();
            // The intent the link started is replayed into DescActivity. That screen must show its
            // title extra and a text with at least one blank line between paragraphs.
            DescActivity desc = Robolectric.buildActivity(DescActivity.class, intent).setup().get();
            assertEquals(intent.getStringExtra("title"), ((TextView) desc.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) desc.findViewById(R.id.tv_desc)).getText().toString().contains("\n\n"));
            desc.findViewById(R.id.iv_back).performClick();
            assertTrue(desc.isFinishing());
        }
    }
}
