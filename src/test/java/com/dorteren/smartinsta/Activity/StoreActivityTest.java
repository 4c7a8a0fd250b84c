/*
 * Tests StoreActivity's credit list, its paging and the payment flow against the local server,
 * signed in as a fixed number. setUp clears MyApplication's static credit and tracking values and
 * the paid flags of f8.f_2 and q2.PaymentHelper, since statics outlive a single test. It also
 * copies the merchant id from the server settings into prefs. Payment tests set f8.f_2.paid to
 * choose between a failure toast and a gateway intent. One test feeds the gateway's return link
 * back into the activity to check the hand-off to CheckPaymentActivity.
 */
package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import com.baapp.instashop.R;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import app.login.PrefsManager;
import backend.StandInServer;

/** The credit store screen and its payments. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    private StandInServer server;
    private PrefsManager prefs;
    /**
     * Kept so that tests which plant a wrong token can restore the valid one.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        MyApplication.extraValue = "";
        MyApplication.trackingCode = "";
        f8.f_2.paid = false;
        q2.PaymentHelper.paid = false;
        token = signIn(server, "09120000002");
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.setZarinpalMerchant(server.data().getAsJsonObject("settings").get("zarinpal_merchant_id").getAsString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StoreActivity open(Intent intent) {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // Waits for either the first page or the retry view, so a failing load returns instead of
        // timing out.
        waitFor(() -> store.itemAdapter.getItemCount() > 0 || store.binding.tvAgain.getVisibility() == View.VISIBLE);
        return store;
    }

    private void tap(StoreActivity store, int position) {
        // Idling first lets the list lay out; otherwise findViewHolderForAdapterPosition has no
        // holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        store.binding.rvList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void creditItemsPageByPageGuideAndSupport() {
        // With pages of 5, the first load shows 5 items plus a footer of view type 1, hence 6
        // rows.
        server.data().addProperty("per_page", 5);
        StoreActivity store = open(null);
        waitFor(() -> store.binding.tvCredit.getVisibility() == View.VISIBLE);
        assertTrue(store.binding.tvCredit.getText().toString().endsWith("0 " + store.getString(R.string.toman)));
        // The credit from the server is also kept in MyApplication.extraValue.
        assertEquals("0", MyApplication.extraValue);
        assertEquals(6, store.itemAdapter.getItemCount());
        assertEquals(1, store.itemAdapter.getItemViewType(5));
        // Scrolls to the last row until isFirstLoad turns true. Each pass waits for the count to
        // change, so it never scrolls on a stale list.
        while (!store.isFirstLoad) {
            int count = store.itemAdapter.getItemCount();
            store.binding.rvList.scrollToPosition(count - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            waitFor(() -> store.itemAdapter.getItemCount() != count);
        }
        // Twelve rows ending in type 0 means pages of five, five and two items are all loaded and
        // the footer is gone.
        assertEquals(12, store.itemAdapter.getItemCount());
        assertEquals(0, store.itemAdapter.getItemViewType(11));

        store.binding.llGuide.performClick();
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        store.binding.llSupport.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nextPageThatCannotReachTheServerIsAskedAgain() throws Exception {
        server.data().addProperty("per_page", 5);
        StoreActivity store = open(null);
        int port = server.port();
        // The port is saved so the restarted server keeps the base URL the app already uses.
        server.stop();
        store.binding.rvList.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The failed page request must finish before the server comes back.
        waitFor(() -> !store.isLoading);
        // A new server starts with fresh data, so the page size is set and the user signs in
        // again.
        server = StandInServer.start(port);
        server.data().addProperty("per_page", 5);
        signIn(server, "09120000002");
        // Scrolling away and back makes the list ask for the next page again; 11 rows is ten items
        // plus the footer.
        store.binding.rvList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        store.binding.rvList.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> store.itemAdapter.getItemCount() != 6);
        assertEquals(11, store.itemAdapter.getItemCount());
    }

    @Test
    public void cachedCreditFailedLoadRetryAndEmptyStore() {
        MyApplication.extraValue = "2500";
        // A bad token makes the list request fail, yet the cached 2500 is already shown, formatted
        // as 2,500.
        prefs.setToken("Bearer wrong");
        StoreActivity store = open(null);
        assertTrue(store.binding.tvCredit.getText().toString().contains("2,500"));
        assertEquals(View.VISIBLE, store.binding.tvError.getVisibility());
        prefs.setToken(token);
        // An empty item list on the retry leads to the no-item view and hides the retry button.
        server.data().add("items", new JsonArray());
        store.binding.tvAgain.performClick();
        waitFor(() -> store.binding.tvNoItem.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, store.binding.tvAgain.getVisibility());
    }

    @Test
    public void unpaidThenPaidGatewayAndReturnLink() {
        StoreActivity store = open(null);
        // With the paid flag false, the tap ends in the pay_fail toast, a closed loading dialog
        // and no started activity.
        tap(store, 0);
        assertFalse(store.loadingDialog.dialog.isShowing());
        assertEquals(store.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        f8.f_2.paid = true;
        tap(store, 1);
        // A paid tap produces a tracking code, copied into MyApplication, and opens the gateway,
        // whose return parameter points back at the app.
        waitFor(() -> !store.getTrackingCode().isEmpty());
        assertEquals(store.getTrackingCode(), MyApplication.trackingCode);
        Intent gateway = nextStarted();
        String back = gateway.getData().getQueryParameter("return");
        assertEquals("return://" + store.getString(R.string.payment_key), back);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(back + "?Authority=A2&Status=OK"));
        // The return link must resolve to StoreActivity through the manifest. Opening it starts
        // CheckPaymentActivity with the Authority as its token and marks a payment as pending.
        assertEquals(StoreActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        open(link);
        Intent check = nextStarted();
        assertEquals(CheckPaymentActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("A2", check.getStringExtra("token"));
        assertEquals(MyApplication.trackingCode, check.getStringExtra("tracking_code"));
        assertTrue(MyApplication.isPaymentPending);
    }

    @Test
    public void transactionThatCannotReachTheServerClosesTheLoadingDialog() {
        StoreActivity store = open(null);
        f8.f_2.paid = true;
        // Stopping the server before the tap makes the transaction request fail; the loading
        // dialog must still close and the retry view appear.
        server.stop();
        tap(store, 0);
        waitFor(() -> store.binding.tvAgain.getVisibility() == View.VISIBLE);
        assertFalse(store.loadingDialog.dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void marketBranchAnswersUnpaid() {
        StoreActivity store = open(null);
        // The market name is set and the dialog shown by hand, because createTransaction is called
        // directly rather than through a tap.
        store.marketName = "myket";
        store.loadingDialog.show();
        store.createTransaction(1, "myket", null);
        // A non-empty tracking code is the sign that the transaction call came back.
        waitFor(() -> !MyApplication.trackingCode.isEmpty());
        assertFalse(store.loadingDialog.dialog.isShowing());
        assertEquals(store.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
