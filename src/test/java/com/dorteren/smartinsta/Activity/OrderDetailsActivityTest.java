/*
 * Opens one order's detail screen the way a user reaches it. setUp places a 1200-follower order
 * through the order form, and the orders list is opened from the profile tab. Tapping its first
 * row yields the intent for OrderDetailsActivity. The test compares the shown fields with that
 * order and checks what each copy button puts on the clipboard and which toast follows.
 */
package com.dorteren.smartinsta.Activity;

import static org.junit.Assert.*;

import android.content.*;
import android.widget.TextView;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import app.login.PrefsManager;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderDetailsActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        String token = TestSupport.signIn(server, "09120000007");
        // Stored before MainActivity is built inside OrdersActivityTest.open, as the other tests
        // here do.
        new PrefsManager(RuntimeEnvironment.getApplication()).setMaxPrice("500000");
        TestSupport.buyCredit(server, token, 1);
        OrdersActivityTest.order(1200);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String text(OrderDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTappedOrderAndCopiesItsCodeAndAddress() {
        // open only creates the activity; start, resume and visible lay the list out, so its first
        // row exists to tap.
        OrdersActivity orders = OrdersActivityTest.open().start().resume().visible().get();
        orders.binding.recyclerView.getChildAt(0).performClick();
        Intent intent = TestSupport.nextStarted();
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The tracking code is read from the adapter because the server generates it.
        String code = orders.getOrdersAdapter().getItems().get(0).getTrackingCode();
        assertEquals("فالوور ایرانی", text(a, R.id.tv_name));
        assertEquals(code, text(a, R.id.tv_tracking_code));
        assertEquals("https://instagram.com/u1200", text(a, R.id.tv_link));
        assertEquals("1200 عدد", text(a, R.id.tv_count));
        // 1200 followers at 2.5 each give 3000.
        assertEquals("3,000 تومان", text(a, R.id.tv_price));
        assertEquals("pending", text(a, R.id.tv_status));

        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        a.findViewById(R.id.tv_copy_code).performClick();
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.link_copy_message), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_copy_link).performClick();
        // The copied address is a fixed prefix followed by the same tracking code.
        assertEquals("https://shop.example/Instashop/Order/" + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.tracking_code_copy_message), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
