/*
 * Tests the category list for one platform's services, opened with the platform name as the
 * service extra. open waits until rows appear or the retry button or empty layout shows. Tapping a
 * row starts Services3Activity with the category and the platform. Services fetched once are
 * cached for a time, so emptying the server's list does not change a second opening. An old cache
 * time, an error and a retry are tested as well.
 */
package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.content.*;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.TestSupport;
import com.google.gson.JsonArray;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.login.PrefsManager;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Services2ActivityTest {
    StandInServer server;
    PrefsManager prefs;
    String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.setMaxPrice("500000");
        token = TestSupport.signIn(server, "09120000002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Services2Activity open(String platform) {
        Services2Activity a = Robolectric.buildActivity(Services2Activity.class,
                new Intent().putExtra("service", platform)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 || a.findViewById(R.id.retryButton).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void listsThePlatformsCategoriesAndOpensOne() {
        Services2Activity a = open("تلگرام");
        assertFalse(((com.facebook.shimmer.ShimmerFrameLayout) a.findViewById(R.id.shimmer)).isShimmerVisible());
        assertEquals("خدمات تلگرام", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // screenText ends each row's text with a newline; this platform has two categories.
        assertEquals("ممبر\nویو\n", TestSupport.screenText(list));
        list.getChildAt(1).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(Services3Activity.class.getName(), next.getComponent().getClassName());
        // The tapped row's category and the platform name both travel to the next screen.
        assertEquals("ویو", next.getStringExtra("serviceCategory"));
        assertEquals("تلگرام", next.getStringExtra("serviceName"));
        a.findViewById(R.id.backButton).performClick();
        assertTrue(a.isFinishing());
        // Empties the services on the server; the reopened list still has two rows, so they come
        // from the cache.
        server.data().add("services", new JsonArray());
        assertEquals(2, open("تلگرام").<RecyclerView>findViewById(R.id.recyclerView).getChildCount()); // cached
    }

    @Test
    public void showsTheEmptyStateAndAfterTheCacheAnErrorAndRetries() {
        // A platform with no services gives the empty layout.
        assertEquals(View.VISIBLE, open("فیس بوک").findViewById(R.id.emptyLayout).getVisibility());
        // A cache time eleven minutes old is treated as stale, so the next open asks the server
        // again.
        prefs.saveCacheTime(System.currentTimeMillis() - 11 * 60_000); // too old: asks again
        // With a wrong token, that request fails and shows the error layout.
        prefs.setToken("Bearer wrong");
        Services2Activity a = open("تلگرام");
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorLayout).getVisibility());
        prefs.setToken(token);
        a.findViewById(R.id.retryButton).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // A retry with the real token loads the two categories again.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.errorLayout).getVisibility());
    }
}
