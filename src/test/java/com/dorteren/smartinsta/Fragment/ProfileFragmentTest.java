/*
 * Checks MainActivity's profile tab: the user's number and credit from the server, the rows that
 * each start a screen, the link cards shown only for usable links, and the session being cleared
 * by an unauthorised reply. setUp signs a user in, buys store item 12 (which shows as a credit of
 * 2,000,000) and saves the link prefs. openProfile then waits until the credit reply has been
 * stored in MyApplication.extraValue, or until the activity is finishing.
 */
package com.dorteren.smartinsta.Fragment;

import static com.dorteren.smartinsta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.*;
import com.dorteren.smartinsta.MyApplication;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import app.login.PrefsManager;
import backend.StandInServer;

/** The profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private StandInServer server;
    private PrefsManager prefs;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // These static fields keep their values from one test to the next, so they are reset here.
        // openProfile's wait depends on extraValue starting empty.
        MyApplication.extraValue = "";
        MyApplication.initialized = false;
        buyCredit(server, signIn(server, "09120000004"), 12);
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.setMaxPrice("500000");
        prefs.setTelegram("https://t.me/shop_channel");
        prefs.setInstagram("https://instagram.com/shop_page");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openProfile() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An unauthorised reply never fills extraValue but does finish the activity, so the wait
        // accepts either outcome.
        waitFor(() -> !MyApplication.extraValue.isEmpty() || main.isFinishing());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int vis(int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * nextStarted removes the started intent from the queue, so each call sees only the start
     * caused by its own click.
     */
    private String opens(int id) {
        main.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndRowsOpenTheirScreens() {
        openProfile();
        // The new user never set a name, so the placeholder string shows.
        assertEquals(main.getString(R.string.no_name), text(R.id.tvName));
        assertEquals("09120000004", text(R.id.tvNumber));
        assertTrue(text(R.id.tvCredit).contains("2,000,000"));
        assertTrue(text(R.id.tvVersion).startsWith("Version: "));
        assertEquals(OrdersActivity.class.getName(), opens(R.id.llOrder));
        assertEquals(TransactionsActivity.class.getName(), opens(R.id.llTransaction));
        assertEquals(ReferralActivity.class.getName(), opens(R.id.llReferral));
        assertEquals(StoreActivity.class.getName(), opens(R.id.llCredit));
        main.findViewById(R.id.llHelp).performClick();
        // The help row passes its address as a "url" extra, not as intent data.
        assertEquals("https://support.example/en/faqs/", nextStarted().getStringExtra("url"));
        main.findViewById(R.id.ivEdit).performClick();
        assertEquals("09120000004", nextStarted().getStringExtra("number"));
        main.findViewById(R.id.llSupport).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkCardsShowOnlyForRealLinks() {
        // Empty, "-" and the text "null" all count as no link. Each pass builds a new
        // MainActivity. After the first pass extraValue is already set, so the wait ends at once.
        for (String missing : new String[] {"", "-", "null"}) {
            prefs.setTelegram(missing);
            openProfile();
            assertEquals(View.GONE, vis(R.id.cvTelegram));
            assertEquals(View.VISIBLE, vis(R.id.cvInstagram));
            // llCenter is hidden together with the Telegram card, while the Instagram card still
            // shows.
            assertEquals(View.GONE, vis(R.id.llCenter));
        }
        prefs.setTelegram("https://t.me/shop_channel");
        prefs.setInstagram("null");
        openProfile();
        assertEquals(View.VISIBLE, vis(R.id.cvTelegram));
        assertEquals(View.GONE, vis(R.id.cvInstagram));
        main.findViewById(R.id.cvTelegram).performClick();
        // The card's click opens the saved link as the intent's data.
        assertEquals("https://t.me/shop_channel", nextStarted().getDataString());
    }

    @Test
    public void unauthorisedReplyAfterTheScreenTurns() {
        prefs.setToken("Bearer expired");
        ActivityController<MainActivity> controller;
        // recreate() destroys the first activity while the reply is still held back, so the
        // unauthorised answer arrives only after the screen that asked for it has gone.
        synchronized (server) { // the server answers once the screen has turned
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(R.id.tabProfile).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main = controller.recreate().get();
        }
        // Runs the looper until no dialog is showing, then checks that the recreated activity
        // still went to SplashActivity and cleared the token.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", prefs.getToken());
    }

    @Test
    public void unauthorisedReplyClearsSession() {
        prefs.setToken("Bearer expired");
        openProfile();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", prefs.getToken());
        // The logged-in flag is cleared as well as the token.
        assertFalse(prefs.isLoggedIn());
    }
}
