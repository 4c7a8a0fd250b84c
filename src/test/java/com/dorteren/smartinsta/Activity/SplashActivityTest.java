/*
 * Drives SplashActivity against the server's settings object, which each test edits before
 * launching, and checks where the splash goes: the next activity, a non-cancelable update dialog,
 * or its message views. launch() and retry() both end in outcome(), which waits for the first of
 * these signals and turns it into a short string. The dialog seen before the action is the
 * baseline, so only a newly shown dialog counts. Tests also read the SharedPreferences behind
 * PrefsManager to see which settings the splash stored.
 */
package com.dorteren.smartinsta.Activity;

import static android.os.Looper.getMainLooper;
import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.login.PrefsManager;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StandInServer server;
    /**
     * This is the same JsonObject the server answers with, so edits made in a test are what the
     * next launch sees.
     */
    private JsonObject settings;
    private SplashActivity splash;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Read as raw SharedPreferences so tests can check keys such as update_count and slider_list
     * directly.
     */
    private final SharedPreferences prefs = new PrefsManager(app).preferences;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        settings = server.data().getAsJsonObject("settings");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches the splash and tells where it went: the next screen, "update"/"forced", or its messages. */
    private String launch() {
        // Taken before the build so that a dialog left by an earlier launch is not mistaken for
        // this one's.
        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity s = splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by one second so that delayed work posted by the splash
        // runs before polling starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return outcome(before);
    }

    private String outcome(Dialog before) {
        SplashActivity s = splash;
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found, since locals
        // captured by a lambda must be effectively final.
        waitFor(() -> (next[0] = TestSupport.nextStarted()) != null || ShadowDialog.getLatestDialog() != before
                || s.binding.tvAgain.getVisibility() == View.VISIBLE || s.binding.tvDeactive.getVisibility() == View.VISIBLE);
        if (next[0] != null) {
            return screen(next[0]);
        }
        if (ShadowDialog.getLatestDialog() != before) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Every update dialog must be non-cancelable. The later button being visible is what
            // tells an optional update from a forced one.
            assertFalse(shadowOf(dialog).isCancelable());
            return dialog.findViewById(R.id.tv_update_later).getVisibility() == View.VISIBLE ? "update" : "forced";
        }
        String shown = "";
        // Joins the four messages in a fixed order, so the expected string shows exactly which
        // ones are visible, for example the internet message followed by the try-again one.
        for (View message : new View[]{s.binding.tvError, s.binding.tvInternet, s.binding.tvDeactive, s.binding.tvAgain}) {
            shown += TestSupport.screenText(message);
        }
        return shown.trim();
    }

    private static String screen(Intent intent) {
        // The greedy pattern removes everything up to the last dot, so .Activity.LoginActivity
        // becomes LoginActivity.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private String retry() {
        splash.binding.tvAgain.performClick();
        // The current dialog becomes the baseline, so a dialog left from the failed launch does
        // not count as the retry's outcome.
        return outcome(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storesSettingsAndOpensLoginOrMain() {
        // With stock settings and nobody logged in, the splash opens LoginActivity and stores the
        // support handle, the max price, the update counter and the slides.
        assertEquals("LoginActivity", launch());
        assertEquals("shop_support", prefs.getString("supporttelegram", ""));
        assertEquals("500000", prefs.getString("max_price_show", ""));
        assertEquals(2, prefs.getInt("update_count", -1));
        // slots three to five are "-": only the first two slides are kept
        assertEquals("[{\"image\":\"https://shop.example/slide1.png\",\"link\":\"https://shop.example/offer\"},"
                + "{\"image\":\"https://shop.example/slide2.png\",\"link\":\"tg_members\"}]", prefs.getString("slider_list", ""));

        // The same splash goes to MainActivity once the logged-in flag is set.
        new PrefsManager(app).setLoggedIn(true);
        assertEquals("MainActivity", launch());
    }

    @Test
    public void missingOptionalSettingsAreStoredAsDashAndTheSliderListIsKept() {
        for (String key : new String[]{"support_telegram", "support_whatsapp", "support_link", "telegram_channel",
                "instagram_page", "zarinpal_merchant_id", "max_price_show", "status_slider"}) {
            settings.remove(key);
        }
        // Seeds a slider_list value to show that the old list is left untouched when status_slider
        // is absent.
        prefs.edit().putString("slider_list", "old").commit();
        assertEquals("LoginActivity", launch());
        for (String key : new String[]{"supporttelegram", "supportwhatsapp", "supportsite", "telegramchannel",
                "instagrampage", "zmer", "max_price_show"}) {
            assertEquals(key, "-", prefs.getString(key, ""));
        }
        assertFalse(prefs.getBoolean("slider_status", true));
        assertEquals("old", prefs.getString("slider_list", ""));
    }

    @Test
    public void noNetworkShowsTheInternetMessageAndRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network at all gives the internet message plus try-again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String noInternet = app.getString(R.string.label_no_internet) + "\n" + app.getString(R.string.label_try_again);
        assertEquals(noInternet, launch());
        // only Wi-Fi and mobile networks count
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, true));
        assertEquals(noInternet, retry());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("LoginActivity", retry());
    }

    @Test
    public void serverErrorOrFailureShowsTheErrorMessageAndRetries() {
        String error = app.getString(R.string.label_server_error) + "\n" + app.getString(R.string.label_try_again);
        server.data().addProperty("settings", "broken"); // the server answers 500
        assertEquals(error, launch());
        System.setProperty("api.base.url", "http://127.0.0.1:1/"); // nothing listens there
        assertEquals(error, retry());
        // The URL must be restored before the next retry, which then reaches the server again.
        System.setProperty("api.base.url", server.baseUrl());
        // Puts the original settings object back in place of the broken string.
        server.data().add("settings", settings);
        assertEquals("LoginActivity", retry());
    }

    @Test
    public void deactivatedShowsOnlyItsMessage() {
        // A false status stops at the deactivated message and starts no activity.
        settings.addProperty("status", false);
        assertEquals(app.getString(R.string.label_deactive), launch());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void otherPackageOrOldVersionForcesTheUpdate() {
        // A market package that differs from the app's own package forces the update.
        settings.addProperty("market_package_name", "com.other.shop");
        assertEquals("forced", launch());
        settings.addProperty("market_package_name", app.getPackageName());
        // Even with a matching package, a latest_valid_version of 5 is enough to force the update.
        settings.addProperty("latest_valid_version", 5);
        assertEquals("forced", launch());
        assertEquals("", prefs.getString("supporttelegram", "")); // nothing stored
    }

    @Test
    public void optionalUpdateShowsOnTheFirstLaunchThenEveryThird() {
        // Launch one shows the optional dialog, launches two and three go straight on, and launch
        // four shows it again.
        settings.addProperty("latest_version", 5);
        assertEquals("update", launch());
        assertEquals("LoginActivity", launch());
        assertEquals("LoginActivity", launch());
        assertEquals("update", launch());
        // Choosing later continues to LoginActivity and dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_later).performClick();
        assertEquals("LoginActivity", screen(TestSupport.nextStarted()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a launch without a newer version parks the counter, so the next newer one shows at once
        assertEquals("LoginActivity", launch());
        // Lowering latest_version to 4 makes this the launch without a newer version.
        settings.addProperty("latest_version", 4);
        assertEquals("LoginActivity", launch());
        settings.addProperty("latest_version", 5);
        assertEquals("update", launch());
    }

    /** Checks the update dialog's rows, in layout order: the link each opens, or null for a hidden row. */
    private void checkRows(String... links) {
        // Each row check needs a forced update, so callers set latest_valid_version first.
        assertEquals("forced", launch());
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] rows = {R.id.ll_directdownload, R.id.ll_googleplay, R.id.ll_bazaar, R.id.ll_myket, R.id.ll_galaxystore, R.id.ll_othermarket};
        for (int i = 0; i < rows.length; i++) {
            View row = dialog.findViewById(rows[i]);
            // A row's visibility must match whether a link is expected. Each visible row is
            // clicked and must start an intent whose data is that link.
            assertEquals("row " + i, links[i] != null, row.getVisibility() == View.VISIBLE);
            if (links[i] != null) {
                row.performClick();
                assertEquals(links[i], TestSupport.nextStarted().getDataString());
            }
        }
    }

    private void install(String... stores) {
        for (String store : stores) {
            // Only the package name is set; registering it with the shadow package manager is
            // enough for the splash to treat that store as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = store;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void updateRowsFollowTheSettingsAndInstalledStoresAndOpenTheirLinks() {
        String direct = "https://shop.example/download", other = "https://downloads.example/install";
        // Forces the update so that checkRows finds the dialog.
        settings.addProperty("latest_valid_version", 5);
        install("com.android.vending", "com.farsitel.bazaar");
        // google play, bazaar and myket on, myket not installed; galaxy store off
        checkRows(direct, "https://play.google.com/store/apps/details?id=com.baapp.instashop",
                "bazaar://details?id=com.baapp.instashop", null, null, other);
        // Installing Myket and Galaxy Store while switching Google Play and Bazaar off separates
        // the rows that follow settings from those that follow installation.
        install("ir.mservices.market", "com.sec.android.app.samsungapps");
        settings.addProperty("google_play", false);
        settings.addProperty("cafebazar", false);
        settings.addProperty("galaxy_store", true);
        checkRows(direct, null, null, "myket://comment?id=com.baapp.instashop", "https://galaxy.store/com.baapp.instashop", other);
        settings.addProperty("myket", false); // neither bazaar nor myket: no other market either
        checkRows(direct, null, null, null, "https://galaxy.store/com.baapp.instashop", null);
    }
}
