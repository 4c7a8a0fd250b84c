/*
 * Tests the paged list of users who signed up with this user's invite code. invite signs a new
 * mobile in and sets its password with the code. After twelve invites, the first page shows ten
 * users and a progress row, and scrolling to that row loads the rest. The second test covers a
 * load that fails with a wrong token, then a retry that finds no referrals.
 */
package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.baapp.instashop.R;
import com.google.gson.JsonObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import app.login.PrefsManager;
import backend.StandInServer;

/** The users invited by this user, paged. */
@RunWith(RobolectricTestRunner.class)
public class ReferralActivityTest {
    private StandInServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        token = signIn(server, "09120000007");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each invited mobile gets its own sign-in token, and set-password carries invite_by_code to
     * link that user to the inviter.
     */
    private void invite(String mobile, String code) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("password", "secret123");
        body.addProperty("password_confirmation", "secret123");
        body.addProperty("invite_by_code", code);
        call(server, "POST", "api/set-password", body, signIn(server, mobile));
    }

    private ReferralActivity open() {
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        // Waits for rows or for the retry button, whichever the load ends in.
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.tv_again).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static RecyclerView list(ReferralActivity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    @Test
    public void invitedUsersPageByPage() throws Exception {
        String code = call(server, "GET", "api/user/profile", null, token).getAsJsonObject("data").get("code").getAsString();
        // Twelve mobiles, 09130000010 to 09130000021.
        for (int i = 10; i < 22; i++) {
            invite("091300000" + i, code);
        }
        // The inviter's token is stored for the activity after the invited users have signed in.
        new PrefsManager(RuntimeEnvironment.getApplication()).setToken(token);
        ReferralActivity activity = open();
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        // Ten users plus a progress row of view type 1 at index 10.
        assertEquals(11, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(10));
        // Lets the list lay out its rows before their text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The last invited number is on the first page, so the newest come first.
        assertTrue(screenText(activity).contains("09130000021"));
        // Bringing the progress row into view fetches the second page; the wait ends when the last
        // row is a user again, twelve in all.
        list(activity).scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> adapter.getItemViewType(adapter.getItemCount() - 1) == 0);
        assertEquals(12, adapter.getItemCount());
    }

    @Test
    public void errorRetryAndNoReferrals() {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // A wrong token makes the first load fail and show the error text and the retry button.
        prefs.setToken("Bearer wrong");
        ReferralActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());
        prefs.setToken(token);
        activity.findViewById(R.id.tv_again).performClick();
        // The inviter has no referrals in this test, so a working retry ends on the no-item text.
        waitFor(() -> activity.findViewById(R.id.tv_no_item).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_again).getVisibility());
    }
}
