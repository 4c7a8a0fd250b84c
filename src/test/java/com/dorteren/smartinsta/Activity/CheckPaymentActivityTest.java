package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.*;
import static org.junit.Assert.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.baapp.instashop.R;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import backend.StandInServer;

/** The payment check: unpaid unless the test marked it paid. */
@RunWith(RobolectricTestRunner.class)
public class CheckPaymentActivityTest {
    private StandInServer server;
    private String trackingCode;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // extraValue is static and outlives a test, so it is reset here; the first test's unpaid
        // assertion relies on it starting empty.
        MyApplication.extraValue = "";
        String token = signIn(server, "09120000003");
        JsonObject store = new JsonObject();
        store.addProperty("gateway", "zarinpal");
        store.addProperty("item", 2);
        trackingCode = call(server, "POST", "api/transaction/store", store, token)
                .getAsJsonObject("data").get("tracking_code").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CheckPaymentActivity check(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckPaymentActivity.class)
                .putExtra("token", "A3").putExtra("tracking_code", code);
        CheckPaymentActivity activity = Robolectric.buildActivity(CheckPaymentActivity.class, intent).setup().get();
        // Waits until the check ends either way: the status text appears for an answer, or the
        // retry button for an error, so callers can assert on both outcomes.
        waitFor(() -> status(activity).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.tv_again).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static TextView status(CheckPaymentActivity activity) {
        return activity.findViewById(R.id.tv_status);
    }

    @Test
    public void unpaidUntilMarkedPaidThenCreditRaised() {
        CheckPaymentActivity unpaid = check(trackingCode);
        assertEquals(unpaid.getString(R.string.pay_fail), status(unpaid).getText().toString());
        // An unpaid check leaves the static credit value untouched.
        assertEquals("", MyApplication.extraValue);

        // Only after this call does the server answer the same tracking code as paid.
        server.markPaid(trackingCode);
        CheckPaymentActivity paid = check(trackingCode);
        assertEquals(paid.getString(R.string.pay_success), status(paid).getText().toString());
        assertEquals("100000", MyApplication.extraValue);
    }

    @Test
    public void errorOffersRetryAndCloseFinishes() {
        CheckPaymentActivity activity = check("00000000");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());
        // Retry reads the code from the activity's intent again, so swapping the extra turns the
        // failed lookup of an unknown code into a real one.
        activity.getIntent().putExtra("tracking_code", trackingCode);
        activity.findViewById(R.id.tv_again).performClick();
        waitFor(() -> status(activity).getVisibility() == View.VISIBLE);
        // Once the retry succeeds, the retry button is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_again).getVisibility());
        activity.findViewById(R.id.tv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
