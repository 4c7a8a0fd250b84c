/*
 * Tests TransactionsActivity's paged list against the local server after buying credit items with
 * buyCredit. The server's per_page setting fixes the page size, so every expected count follows
 * from it: the loaded rows plus one footer row while more pages remain. Footer rows are told apart
 * by a null tracking code. The tests read isLoading and isLastPage to know when a page request has
 * finished.
 */
package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.login.PrefsManager;
import backend.StandInServer;

/** The user's transactions, paged. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsActivityTest {
    private StandInServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The token is kept so the error test can restore it after planting a wrong one.
        token = signIn(server, "09120000006");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TransactionsActivity open() {
        TransactionsActivity activity = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0 || activity.binding.errorView.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void oneFooterUntilTheLastPage() throws Exception {
        for (int item = 1; item <= 5; item++) {
            buyCredit(server, token, item);
        }
        // Five purchases in pages of 2: the first page shows 2 rows and a footer at index 2, hence
        // 3.
        server.data().addProperty("per_page", 2);
        TransactionsActivity activity = open();
        assertFalse(activity.binding.refreshLayout.isShimmerVisible());
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals(1, activity.adapter.getItemViewType(2));
        for (int page = 2; page <= 3; page++) {
            // Scrolling to the last row asks for the next page. Pages two and three bring the list
            // to 4 and then 5 items, with a footer only while isLastPage is false.
            activity.binding.listView.scrollToPosition(activity.adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waitFor(() -> !activity.isLoading);
            long footers = activity.adapter.items.stream().filter(t -> t.getTracking_code() == null).count();
            assertEquals(activity.isLastPage ? 0 : 1, footers);
        }
        assertTrue(activity.isLastPage);
        // A final count of 5 means the footer was removed once the last page arrived.
        assertEquals(5, activity.adapter.getItemCount());
    }

    @Test
    public void nextPageThatCannotReachTheServerIsAskedAgain() throws Exception {
        server.data().addProperty("per_page", 2);
        for (int item = 1; item <= 3; item++) {
            buyCredit(server, token, item);
        }
        TransactionsActivity activity = open();
        int port = server.port();
        // The port is saved so the restarted server sits at the same address.
        server.stop();
        activity.binding.listView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> !activity.isLoading);
        // The new server starts empty, so the page size, the sign-in and the three purchases are
        // repeated, and the token is replaced.
        server = StandInServer.start(port);
        server.data().addProperty("per_page", 2);
        token = signIn(server, "09120000006");
        for (int item = 1; item <= 3; item++) {
            buyCredit(server, token, item);
        }
        // Scrolling to the top and back makes the list request the page again. Two items plus one
        // gives 3 rows and no footer.
        activity.binding.listView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.listView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> activity.isLastPage);
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void errorRetryAndEmptyList() {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // A wrong token makes the first load fail into the error view. This user has bought
        // nothing, so the retry lands on the empty view.
        prefs.setToken("Bearer wrong");
        TransactionsActivity activity = open();
        assertEquals(View.VISIBLE, activity.binding.errorView.getVisibility());
        prefs.setToken(token);
        activity.binding.tvAgain.performClick();
        waitFor(() -> activity.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.errorView.getVisibility());
    }
}
