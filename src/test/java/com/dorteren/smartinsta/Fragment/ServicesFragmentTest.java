/*
 * Checks MainActivity's services tab: the platform list built from the server's services, the
 * image slider, the price limit, the ten-minute service cache, and what happens when the tab is
 * left before its reply arrives. open() builds a new MainActivity, switches to the tab and waits
 * in real time for one of three end states. Tests read the result from the screen or from the
 * services cached in PrefsManager, and they change the server's data in between to see whether a
 * request was made.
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
import com.dorteren.smartinsta.Activity.OrderActivity;
import com.dorteren.smartinsta.Activity.Services2Activity;
import com.dorteren.smartinsta.Model.ItemModel;
import com.dorteren.smartinsta.TestSupport;
import com.google.gson.JsonArray;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.login.PrefsManager;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ServicesFragmentTest {
    StandInServer server;
    PrefsManager prefs;
    String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.setMaxPrice("500000");
        token = TestSupport.signIn(server, "09120000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the services tab and waits for its list, its error or its empty state. */
    static ServicesFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabServices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServicesFragment f = (ServicesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Ends on a set adapter, a visible retry button, or the empty-state view, so loads that
        // succeed, fail or come back empty all return.
        waitFor(() -> f.rvList.getAdapter() != null || f.tvAgain.getVisibility() == View.VISIBLE
                || f.tvNoItem.getVisibility() == View.VISIBLE);
        // Runs main-looper work posted up to 100 ms ahead before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return f;
    }

    @Test
    public void listsPlatformsAndOpensThemAndTheSlides() {
        prefs.setSliderStatus(true);
        // Three slides: one with a web link, one whose link is the word tg_members, and one with
        // no link. The commit makes the list readable before the fragment opens.
        prefs.editor.putString("slider_list", "[{\"image\":\"a\",\"link\":\"https://shop.example/offer\"},"
                + "{\"image\":\"b\",\"link\":\"tg_members\"},{\"image\":\"c\"}]").commit();
        ServicesFragment f = open();
        assertEquals("تلگرام\nتیک تاک\nیوتیوب\n", TestSupport.screenText(f.rvList));

        f.rvList.getChildAt(0).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(Services2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("تلگرام", next.getStringExtra("service"));

        assertEquals(View.VISIBLE, f.imageSlider.getVisibility());
        // The first slide's click opens its web link as an ACTION_VIEW intent.
        f.imageSlider.performClick();
        next = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://shop.example/offer", next.getDataString());
        // Three seconds of looper time move the slider on, so the next click comes from the
        // tg_members slide, which opens OrderActivity with the id "4".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        f.imageSlider.performClick();
        next = TestSupport.nextStarted();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void keepsServicesWithinTheMaxPrice() {
        // Service 8 costs exactly the limit and is kept, so the limit is inclusive. Only service
        // 10 drops out, leaving ids 1 to 9.
        prefs.setMaxPrice("600"); // service 8: 50 × 12 = 600; service 10: 1000 × 1000
        open();
        StringBuilder ids = new StringBuilder();
        // Reads the cache the fragment saved, not the screen.
        for (ItemModel i : prefs.getCachedServices()) ids.append(i.getId()).append(' ');
        assertEquals("1 2 3 4 5 6 7 8 9 ", ids.toString());
    }

    @Test
    public void usesTheCacheForTenMinutesOnly() {
        open();
        // The first open has filled the cache. The server's list is now emptied, so only the cache
        // can still supply rows.
        server.data().add("services", new JsonArray());
        // Within ten minutes the cached list is used, so the empty state stays hidden.
        assertEquals(View.GONE, open().tvNoItem.getVisibility());
        long now = System.currentTimeMillis();
        // Stamped 11 minutes in the past, the cache is stale. The empty server list is fetched and
        // the empty state shows.
        prefs.saveCacheTime(now - 11 * 60_000);
        assertEquals(View.VISIBLE, open().tvNoItem.getVisibility());
        prefs.saveCachedServices(new java.util.ArrayList<>(java.util.List.of(new ItemModel())));
        // A cache stamped 11 minutes in the future does not bring its one item back: the test
        // expects the empty state here too.
        prefs.saveCacheTime(now + 11 * 60_000);
        assertEquals(View.VISIBLE, open().tvNoItem.getVisibility());
    }

    @Test
    public void groupsCategoriesByTheirLastWordsAndHidesInstagram() {
        // Categories for the first eight services only. Services after index 7 keep their own
        // server category, which supplies the last expected row.
        String[] categories = {"لایک تیک تاک", "ویو تیک تاک", "لایک فیس بوک", "سکه کال آف دیوتی",
                "Followers instagram", "ممبر تلگرام", "بازدید سایت", "سئو طراحی سایت"};
        for (int i = 0; i < categories.length; i++) {
            server.data().getAsJsonArray("services").get(i).getAsJsonObject().addProperty("category", categories[i]);
        }
        // Categories that share trailing words become one row, in the order first seen. The
        // instagram category is left out. The two categories that end in the same single word
        // still give two rows, as the expected text shows.
        assertEquals("تیک تاک\nفیس بوک\nکال آف دیوتی\nتلگرام\nسایت\nطراحی سایت\nیوتیوب\n",
                TestSupport.screenText(open().rvList));
    }

    @Test
    public void replyAfterLeavingTheTabOnlyFillsTheCache() {
        // The tab is left for the store tab before the server may answer.
        ServicesFragment services = (ServicesFragment) TestSupport.leftBeforeItsReplies(server, R.id.tabServices, R.id.tabStore);
        waitFor(() -> services.loadingView.getVisibility() == View.GONE);
        // The late reply still saves all 9 services to the cache, even though the fragment no
        // longer shows them.
        assertEquals(9, prefs.getCachedServices().size());
    }

    @Test
    public void retriesAfterAnError() {
        prefs.setToken("Bearer wrong");
        ServicesFragment f = open();
        assertEquals(View.VISIBLE, f.tvError.getVisibility());
        prefs.setToken(token);
        f.tvAgain.performClick();
        // The retry click reads the restored token again. An adapter appears, and both the error
        // and the retry button are hidden.
        waitFor(() -> f.rvList.getAdapter() != null);
        assertEquals(View.GONE, f.tvError.getVisibility());
        assertEquals(View.GONE, f.tvAgain.getVisibility());
    }
}
