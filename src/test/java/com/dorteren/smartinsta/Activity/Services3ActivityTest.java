/*
 * Robolectric tests for Services3Activity. open() starts it for one category and service name
 * against the local server from TestSupport, signed in as a fixed phone number, and waits until
 * the service list has rows. The first test checks the title, the row text and what each tap
 * starts. The second binds one ItemModel through ServiceAdapter again and again to check how the
 * unit step in the price line depends on the stored max price and the service's max.
 */
package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.content.*;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Model.ItemModel;
import com.dorteren.smartinsta.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;

import app.adapters.ServiceAdapter;
import app.login.PrefsManager;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Services3ActivityTest {
    StandInServer server;
    PrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // A max price this high keeps the step at 1000 in the first test, so the row shows the
        // price of 1000 units.
        prefs.setMaxPrice("500000");
        TestSupport.signIn(server, "09120000004");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity with the two extras it reads and runs it through setup. Callers can then
     * count on at least one list child, because the rows arrive asynchronously from the server.
     */
    Services3Activity open() {
        Services3Activity a = Robolectric.buildActivity(Services3Activity.class, new Intent()
                .putExtra("serviceCategory", "ممبر").putExtra("serviceName", "تلگرام")).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitFor(() -> list.getChildCount() > 0);
        return a;
    }

    @Test
    public void listsTheCategorysServicesAndOpensTheOrderForm() {
        Services3Activity a = open();
        assertEquals("ممبر تلگرام", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertEquals("ممبر ایرانی\nقیمت هر 1000 عدد: 3,000 تومان\n", TestSupport.screenText(list));
        // Tapping the first row passes the service's id, max, rate and type to OrderActivity; rate
        // 3 is also what gave 3,000 for 1000 units above.
        list.getChildAt(0).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("10000", next.getStringExtra("max"));
        assertEquals(3.0, next.getDoubleExtra("rate", 0), 0);
        assertEquals("Default", next.getStringExtra("type"));

        a.findViewById(R.id.llGuide).performClick();
        next = TestSupport.nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://help.example/learn-buy-from-shop", next.getStringExtra("url"));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void priceStepIsThousandElseMaxElseTheAffordableCountRounded() {
        Services3Activity a = open();
        ItemModel item = new ItemModel();
        item.setName("n");
        item.setRate(3.0);
        ArrayList<ItemModel> items = new ArrayList<>(java.util.List.of(item));
        // The adapter is given the test's own list and prefs, so changing prefs or item fields and
        // rebinding the same holder recomputes the price line.
        ServiceAdapter adapter = new ServiceAdapter(a, items, prefs, a.new ItemClickHandler(items));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        // max price, service max, step shown
        String[][] cases = {{"3000", "10000", "1000"}, {"2500", "500", "500"}, {"2500", "10000", "830"},
                {"141", "10000", "45"}, {"165", "10000", "55"}, {"150", "10000", "50"}, {"20", "10000", "5"},
                {"10", "10000", "3"}};
        // The expected steps fit max price divided by rate. For example, 3000/3 = 1000 gives the
        // full 1000, and 2500/3 ≈ 833 is capped by a service max of 500 or else shows 830.
        // Likewise 141/3 = 47 shows 45 and 10/3 ≈ 3.3 shows 3.
        for (String[] c : cases) {
            prefs.setMaxPrice(c[0]);
            item.setMax(c[1]);
            adapter.onBindViewHolder(holder, 0);
            String price = ((TextView) holder.itemView.findViewById(R.id.tvPrice)).getText().toString();
            assertTrue(c[0] + ": " + price, price.startsWith("قیمت هر " + c[2] + " عدد:"));
        }
    }
}
