package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.*;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import app.databinding.ActivityOrderBinding;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    StandInServer server;
    String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        token = TestSupport.signIn(server, "09120000005");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The order form as Services3Activity opens it. */
    static OrderActivity open(String id, String min, String max, double rate, String type) {
        return Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("id", id)
                .putExtra("serviceName", "x").putExtra("name", "n").putExtra("desc", "d").putExtra("min", min)
                .putExtra("max", max).putExtra("rate", rate).putExtra("type", type)).setup().get();
    }

    /**
     * Reads credit_amount from the profile; after buyCredit with 1, the asserts below expect
     * 50000.
     */
    long credit() throws Exception {
        return TestSupport.call(server, "GET", "api/user/profile", null, token)
                .getAsJsonObject("data").get("credit_amount").getAsLong();
    }

    /**
     * Fills the comment box and taps add, the way a user adds one comment.
     */
    static void comment(OrderActivity a, String text) {
        a.binding.commentInput.setText(text);
        a.binding.tvAddComment.performClick();
    }

    @Test
    public void placesAnOrderForThePastedLinkAndCount() throws Exception {
        TestSupport.buyCredit(server, token, 1);
        OrderActivity a = open("2", "50", "10000", 0.8, "Default"); // a fractional rate
        ActivityOrderBinding b = a.binding;
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("l", "https://t.me/chan"));
        b.tvPaste.performClick();
        assertEquals("https://t.me/chan", b.linkInput.getText().toString());
        // 6281 lies within 50 to 10000; at rate 0.8 it costs 5024.8, shown as 5,024 because the
        // fraction is dropped.
        b.countProgress.setProgress(6281);
        assertEquals("5,024 تومان", b.tvPrice.getText().toString());
        b.tvSubmit.performClick();
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.order_success), ShadowToast.getTextOfLatestToast());
        assertEquals(50000 - 5024, credit()); // the price shown, not one toman more
    }

    @Test
    public void commentsSetTheCountAndLockTheSlider() throws Exception {
        TestSupport.buyCredit(server, token, 1);
        OrderActivity a = open("3", "1", "50", 20.0, "Custom Comments");
        // Comments are trimmed and a blank one is ignored, so three adds give two comments, priced
        // 2 × 20.0 = 40.
        comment(a, " nice ");
        comment(a, "   ");
        comment(a, "great");
        assertEquals("2", a.binding.countText.getText().toString());
        assertEquals("40 تومان", a.binding.tvPrice.getText().toString());
        // A down and up near the slider's right end would move a free slider towards max; the
        // progress staying 2 shows it is locked to the comment count.
        long t = SystemClock.uptimeMillis();
        int right = a.binding.countProgress.getWidth() - 5;
        a.binding.countProgress.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, 5, 0));
        a.binding.countProgress.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, right, 5, 0));
        assertEquals(2, a.binding.countProgress.getProgress());
        a.binding.linkInput.setText("https://instagram.com/p/1");
        a.binding.tvSubmit.performClick();
        waitFor(a::isFinishing);
        assertEquals(50000 - 40, credit());
        // The kept comments are joined with a newline, and the same text is stored as the order's
        // comments field.
        assertEquals("nice\ngreat", a.commentsText);
        assertEquals(a.commentsText, TestSupport.call(server, "GET", "api/user/orders", null, token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("comments").getAsString());
    }

    @Test
    public void refusesAnEmptyLinkAndACountOutsideTheRange() throws Exception {
        OrderActivity a = open("3", "1", "2", 20.0, "Custom Comments");
        // With no link, the link check fails before anything else.
        a.binding.tvSubmit.performClick();
        assertEquals(a.getString(R.string.link_empty_error_message), ShadowToast.getTextOfLatestToast());
        a.binding.linkInput.setText("https://instagram.com/p/1");
        // The range in the message is built from min and max as "1 - 2".
        String range = a.getString(R.string.count_error_message, "1 - 2");
        // With a link but no comments, the count still falls outside the range.
        a.binding.tvSubmit.performClick();
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        comment(a, "a");
        comment(a, "b");
        comment(a, "c");
        // Three comments exceed max 2, so the same range toast appears.
        a.binding.tvSubmit.performClick();
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server, which lists no orders.
        assertEquals(0, TestSupport.call(server, "GET", "api/user/orders", null, token)
                .getAsJsonObject("meta").get("total").getAsInt());
    }

    @Test
    public void withoutEnoughCreditOffersTheStore() {
        // No credit was bought for this user, so the submit ends in the out-of-credit dialog.
        OrderActivity a = open("4", "100", "10000", 3.0, "Default");
        a.binding.linkInput.setText("https://t.me/chan");
        a.binding.tvSubmit.performClick();
        // The dialog appears only after the server answers, so the test polls until the latest
        // dialog holds the buy button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_buy).performClick();
        assertEquals(StoreActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Tapping buy both starts the store and dismisses the dialog.
        assertFalse(dialog.isShowing());

        a.binding.llGuide.performClick();
        Intent guide = TestSupport.nextStarted();
        assertEquals(WebActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://shop.example/learn-buy", guide.getStringExtra("url"));
        a.binding.ivBack.performClick();
        assertTrue(a.isFinishing());
    }
}
