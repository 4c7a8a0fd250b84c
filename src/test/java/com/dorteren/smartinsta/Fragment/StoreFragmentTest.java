/*
 * Checks MainActivity's store tab: the credit, the item list loaded page by page, retries, and the
 * payment path from a row click through the gateway and back through the return link. setUp resets
 * the static flags that the payment code shares, signs a user in and copies the merchant id from
 * the server's settings into prefs. openStore keeps the ActivityController so a test can later
 * deliver the return link to the same activity with newIntent.
 */
package com.dorteren.smartinsta.Fragment;

import static com.dorteren.smartinsta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.*;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import app.login.PrefsManager;
import backend.StandInServer;

/** The store tab and its payments. */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {
    private StandInServer server;
    private PrefsManager prefs;
    private String token;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        MyApplication.extraValue = "";
        MyApplication.trackingCode = "";
        // Resets the paid flags of f8.f_2 and q2.PaymentHelper, which the payment test sets to
        // true.
        f8.f_2.paid = false;
        q2.PaymentHelper.paid = false;
        token = signIn(server, "09120000001");
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.setMaxPrice("500000");
        prefs.setZarinpalMerchant(server.data().getAsJsonObject("settings").get("zarinpal_merchant_id").getAsString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StoreFragment openStore() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tabStore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreFragment store = (StoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns once the adapter holds rows or the retry button shows.
        waitFor(() -> store.adapter.getItemCount() > 0 || store.tvAgain.getVisibility() == View.VISIBLE);
        return store;
    }

    private View row(StoreFragment store, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the RecyclerView lay out first. findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out.
        return store.rvList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void creditOnceAndItemsPageByPage() throws Exception {
        // Store item 1 adds the 50,000 credit checked below.
        buyCredit(server, token, 1);
        // Two items a page, so the twelve rows need several page loads.
        server.data().addProperty("per_page", 2);
        StoreFragment store = openStore();
        waitFor(() -> store.tvCredit.getVisibility() == View.VISIBLE);
        assertTrue(store.tvCredit.getText().toString().contains("50,000"));
        // MyApplication.extraValue keeps the raw number without separators.
        assertEquals("50000", MyApplication.extraValue);
        // Only the second row shows the tv_off view.
        assertEquals(View.GONE, row(store, 0).findViewById(R.id.tv_off).getVisibility());
        assertEquals(View.VISIBLE, row(store, 1).findViewById(R.id.tv_off).getVisibility());
        // With two items a page, position 2 follows the first page and has view type 1, so the
        // adapter counts 3 at this point.
        assertEquals(1, store.adapter.getItemViewType(2));
        while (store.adapter.getItemCount() < 12) {
            // Copied into a local variable so the lambda can compare against the count from before
            // this scroll.
            int count = store.adapter.getItemCount();
            store.rvList.scrollToPosition(count - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            waitFor(() -> store.adapter.getItemCount() > count);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, store.adapter.getItemCount());
        // At twelve rows the last one, position 11, is of type 0, so no type-1 row follows the
        // finished list.
        assertEquals(0, store.adapter.getItemViewType(11));
    }

    @Test
    public void nextPageThatCannotReachTheServerIsAskedAgain() throws Exception {
        server.data().addProperty("per_page", 2);
        StoreFragment store = openStore();
        int port = server.port();
        // Stopping the server makes the next page's request fail to connect.
        server.stop();
        store.rvList.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The failed page sets hasMore to false, and the list stays at 3 rows.
        waitFor(() -> !store.hasMore);
        // Restarts on the same port, so the base URL the app was given still works. The new server
        // has no users, so a new sign-in saves a fresh token.
        server = StandInServer.start(port);
        server.data().addProperty("per_page", 2);
        signIn(server, "09120000001");
        // Scrolling to the top and back to position 2 makes the fragment ask for the page again.
        store.rvList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        store.rvList.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> store.adapter.getItemCount() != 3);
        // 3 rows become 5: the second page's two items follow the first two, and the type-1 row
        // follows them.
        assertEquals(5, store.adapter.getItemCount());
    }

    @Test
    public void creditReplyAfterLeavingTheTab() {
        // With a wrong token the requests fail. The credit view still becomes visible on the
        // fragment the user has already left.
        prefs.setToken("Bearer wrong");
        StoreFragment store = (StoreFragment) leftBeforeItsReplies(server, R.id.tabStore, R.id.tabInstagram);
        waitFor(() -> store.tvCredit.getVisibility() == View.VISIBLE);
        assertFalse(store.isAdded());
    }

    @Test
    public void cachedCreditGuideAndSupport() {
        // A credit already held in extraValue is shown with thousands separators.
        MyApplication.extraValue = "1234567";
        StoreFragment store = openStore();
        assertTrue(store.tvCredit.getText().toString().contains("1,234,567"));
        store.llGuide.performClick();
        Intent guide = nextStarted();
        assertEquals(WebActivity.class.getName(), guide.getComponent().getClassName());
        store.llSupport.performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void failedLoadRetryAndEmptyStore() {
        prefs.setToken("Bearer wrong");
        StoreFragment store = openStore();
        assertEquals(View.VISIBLE, store.tvError.getVisibility());
        prefs.setToken(token);
        server.data().add("items", new JsonArray());
        store.tvAgain.performClick();
        waitFor(() -> store.tvNoItem.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, store.tvAgain.getVisibility());
    }

    @Test
    public void unpaidThenPaidGatewayAndReturnLink() {
        StoreFragment store = openStore();
        // With both paid flags false, the row's click shows the pay_fail toast, closes the loading
        // dialog and starts nothing.
        row(store, 0).performClick();
        assertFalse(main.loadingDialog.dialog.isShowing());
        assertEquals(main.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        f8.f_2.paid = true;
        row(store, 1).performClick();
        // The tracking code is set once the server has answered the purchase request.
        waitFor(() -> !MyApplication.trackingCode.isEmpty());
        assertFalse(main.loadingDialog.dialog.isShowing());
        Intent gateway = nextStarted();
        // The gateway intent's data carries, in its "return" query parameter, the link that brings
        // the user back.
        String back = gateway.getData().getQueryParameter("return");
        assertEquals("return://" + main.getString(R.string.payment_key2), back);

        // Builds the link the gateway would open, with Authority and Status added to the return
        // link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(back + "?Authority=A1&Status=OK"));
        // The app's intent filters send this link to MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // Delivered to the running activity, the link starts CheckPaymentActivity. The Authority
        // value becomes the "token" extra, and the saved tracking code is passed with it.
        controller.newIntent(link);
        Intent check = nextStarted();
        assertEquals(CheckPaymentActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("A1", check.getStringExtra("token"));
        assertEquals(MyApplication.trackingCode, check.getStringExtra("tracking_code"));
    }

    @Test
    public void marketPurchaseAnswersUnpaid() {
        openStore();
        // Item 2, with the market name shown as the gateway argument. The paid flags are false, so
        // this purchase also ends in pay_fail.
        main.startPurchase(2, "bazar", "", null);
        waitFor(() -> !MyApplication.trackingCode.isEmpty());
        assertFalse(main.loadingDialog.dialog.isShowing());
        assertEquals(main.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
    }
}
