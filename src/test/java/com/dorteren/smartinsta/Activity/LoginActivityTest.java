/*
 * Checks where the splash screen sends a user: to MainActivity when signed in, and to
 * LoginActivity after logging out from the profile tab. splashOpens builds the splash, lets its
 * delayed work run and returns the next intent started. Logout must start the splash, finish the
 * main screen and clear the stored token and login flag.
 */
package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.login.PrefsManager;
import backend.StandInServer;

/** Where a start leads once signed in, and back to sign-in after logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the splash with intent and returns the screen it opens. */
    static Intent splashOpens(Intent intent) {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Advances the main looper by one second, so work the splash posts with a delay of up to
        // that long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A one-slot array lets the lambda keep the intent it polls for, because a local that a
        // lambda captures must be effectively final.
        Intent[] next = new Intent[1];
        // The poll ends on the first non-null intent returned by nextStarted.
        waitFor(() -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }

    static void assertScreen(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void signedInStartGoesToMainAndLogoutReturnsToSignIn() throws Exception {
        TestSupport.signIn(server, "09120000041");
        Intent main = splashOpens(null);
        assertScreen(MainActivity.class, main);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.tabProfile).performClick();
        // The null check comes first because the profile view may not be inflated yet when polling
        // starts.
        waitFor(() -> activity.findViewById(R.id.tvNumber) != null
                && "09120000041".equals(((TextView) activity.findViewById(R.id.tvNumber)).getText().toString()));
        activity.findViewById(R.id.llLogout).performClick();
        Intent splash = TestSupport.nextStarted();
        assertScreen(SplashActivity.class, splash);
        assertTrue(activity.isFinishing());
        PrefsManager prefs = new PrefsManager(activity);
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getToken());
        // The splash intent fired by logout now leads to sign-in, because the token and the login
        // flag were cleared.
        assertScreen(LoginActivity.class, splashOpens(splash));
    }
}
