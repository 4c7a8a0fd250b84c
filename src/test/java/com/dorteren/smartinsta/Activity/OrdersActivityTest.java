package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Model.OrderModel;
import com.dorteren.smartinsta.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.adapters.OrderAdapter;
import app.login.PrefsManager;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrdersActivityTest {
    StandInServer server;
    String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        token = TestSupport.signIn(server, "09120000006");
        new PrefsManager(RuntimeEnvironment.getApplication()).setMaxPrice("500000"); // as the splash stores it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Orders count followers (2.5 a follower) for a link through the order form. */
    static void order(int count) {
        // Service 1 has min 50, max 10000 and rate 2.5, so orders of 400, 800 and 1200 cost 1000,
        // 2000 and 3000.
        OrderActivity a = OrderActivityTest.open("1", "50", "10000", 2.5, "Default");
        a.binding.linkInput.setText("https://instagram.com/u" + count);
        // For the Default type the slider sets the count directly.
        a.binding.countProgress.setProgress(count);
        a.binding.tvSubmit.performClick();
        waitFor(a::isFinishing);
    }

    /** Opens the orders from the profile tab and waits for the first page, before the list is laid out. */
    static ActivityController<OrdersActivity> open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.llOrder).performClick();
        Intent intent;
        // Other starts may be recorded first, so intents are skipped until one targets
        // OrdersActivity.
        do intent = TestSupport.nextStarted();
        while (!intent.getComponent().getClassName().equals(OrdersActivity.class.getName()));
        ActivityController<OrdersActivity> c = Robolectric.buildActivity(OrdersActivity.class, intent).create();
        OrdersActivity a = c.get();
        // Returns once the first page has arrived or the empty state shows; neither needs layout.
        waitFor(() -> a.getOrdersAdapter().getItemCount() > 0 || a.binding.emptyLayout.getVisibility() == View.VISIBLE);
        return c;
    }

    @Test
    public void listsTheOrdersNewestFirstPageByPage() throws Exception {
        TestSupport.buyCredit(server, token, 1);
        order(400);
        order(800);
        order(1200);
        // Two per page, so three orders make two pages.
        server.data().addProperty("per_page", 2);
        ActivityController<OrdersActivity> c = open();
        OrderAdapter adapter = c.get().getOrdersAdapter();
        // Two orders plus a progress row, which is view type 1 at index 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(2)); // the progress row

        c.start().resume().visible(); // laid out, the list is at its end
        // The second page then arrives and replaces the progress row, which leaves three orders
        // and no loading row.
        waitFor(() -> !adapter.getShowLoading());
        assertFalse(c.get().binding.shimmer.isShimmerVisible());
        assertEquals(3, adapter.getItemCount());
        RecyclerView list = c.get().binding.recyclerView;
        String first = TestSupport.screenText(list.getChildAt(0));
        // Newest first: the 1200 order heads the list at 3,000. The first argument makes the row's
        // text the failure message.
        assertTrue(first, first.contains("در انتظار\n1200 عدد\n3,000 تومان\nhttps://instagram.com/u1200\n"));
        // Oldest last: 400 at 2.5 is 1,000.
        assertTrue(TestSupport.screenText(list.getChildAt(2)).contains("400 عدد\n1,000 تومان"));
    }

    @Test
    public void showsTheEmptyState() {
        assertEquals(View.VISIBLE, open().get().binding.emptyLayout.getVisibility());
    }

    @Test
    public void showsOfflineAndErrorStatesAndRetries() throws Exception {
        TestSupport.buyCredit(server, token, 1);
        order(400);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the screen shows the offline layout without a server answer.
        shadowOf(cm).setActiveNetworkInfo(null);
        OrdersActivity a = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.binding.offlineLayout.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        PrefsManager prefs = new PrefsManager(a);
        // A wrong token makes the retry reach the server and fail, so the error layout replaces
        // the offline one.
        prefs.setToken("Bearer wrong");
        a.binding.retryButton.performClick();
        waitFor(() -> a.binding.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.binding.offlineLayout.getVisibility());
        prefs.setToken(token);
        a.binding.retryButton.performClick();
        // With the real token, the single order loads, and both the error layout and the retry
        // button are hidden.
        waitFor(() -> a.getOrdersAdapter().getItemCount() == 1);
        assertEquals(View.GONE, a.binding.errorLayout.getVisibility());
        assertEquals(View.GONE, a.binding.retryButton.getVisibility());
    }

    @Test
    public void namesAndColoursEachStatus() {
        Context context = RuntimeEnvironment.getApplication();
        OrderAdapter adapter = new OrderAdapter(context);
        // status, word, colour
        Object[][] cases = {{"Completed", R.string.completed, R.color.color5}, {"canceled", R.string.canceled, R.color.color4},
                {"Partial", R.string.partial, R.color.color18}, {"pending", R.string.pending2, R.color.color17},
                {"Processing", R.string.processing, R.color.color19}, {"in Progress", R.string.in_progress, R.color.color20},
                {"done", R.string.no_status, R.color.color13}, {null, R.string.no_status, R.color.color13}};
        for (Object[] c : cases) {
            OrderModel order = new OrderModel();
            // Amount and date are filled so the row can be bound; only the status varies between
            // cases.
            order.setAmount(1);
            order.setCreatedAt("2024-01-02");
            order.setPanelStatus((String) c[0]);
            adapter.getItems().add(order);
        }
        // One view holder is rebound for every case, so the asserts also catch a bind that leaves
        // the previous row's text or colour.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        for (int i = 0; i < cases.length; i++) {
            adapter.onBindViewHolder(holder, i);
            TextView status = holder.itemView.findViewById(R.id.tv_status);
            assertEquals(context.getString((Integer) cases[i][1]), status.getText().toString());
            assertEquals(context.getColor((Integer) cases[i][2]), status.getCurrentTextColor());
        }
    }
}
