/*
 * Checks the tab that MainActivity puts in its container when it starts, with no tab click: the
 * category list, what a row opens, and how the tab recovers from a failed load. setUp starts a
 * StandInServer and signs a user in, so the saved token is valid until a test overwrites it.
 * open() then waits in real time for the server's reply.
 */
package com.dorteren.smartinsta.Fragment;

import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.Activity.Services3Activity;
import com.dorteren.smartinsta.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.login.PrefsManager;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramFragmentTest {
    StandInServer server;
    PrefsManager prefs;
    /**
     * The valid Authorization value, kept so the retry test can restore it after saving a wrong
     * one.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.setMaxPrice("500000");
        token = TestSupport.signIn(server, "09120000003");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    InstagramFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        InstagramFragment f = (InstagramFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns once rows exist or the retry button shows, so tests can check both a good load
        // and a failing one.
        waitFor(() -> f.rvList.getChildCount() > 0 || f.tvAgain.getVisibility() == View.VISIBLE);
        return f;
    }

    @Test
    public void firstTabListsInstagramCategoriesAndOpensOne() {
        InstagramFragment f = open();
        assertEquals("Followers\nLikes\nComments\n", TestSupport.screenText(f.rvList));
        // Child 1 is the second row, Likes. Its click passes the category and the platform name to
        // Services3Activity as extras.
        f.rvList.getChildAt(1).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(Services3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Likes", next.getStringExtra("serviceCategory"));
        assertEquals("instagram", next.getStringExtra("serviceName"));
    }

    @Test
    public void retriesAfterAnError() {
        prefs.setToken("Bearer wrong");
        InstagramFragment f = open();
        assertEquals(View.VISIBLE, f.tvError.getVisibility());
        // Only the saved token changes, so the retry click has to read the token again for the
        // second request to succeed.
        prefs.setToken(token);
        f.tvAgain.performClick();
        waitFor(() -> f.rvList.getChildCount() == 3);
        assertEquals(View.GONE, f.tvError.getVisibility());
    }
}
