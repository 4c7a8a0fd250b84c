package app.listeners;

import android.database.Cursor;

import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.Activity.StoreActivity;
import com.dorteren.smartinsta.MyApplication;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import dialogs.LoadingDialog;

/**
 * Implements several callback interfaces at once. Each method casts target to the type it needs,
 * so an instance only works for the methods that match the target it was built with.
 */
public final class ActivityCallbacks implements f8.d, q2.h_2.d, n3.b_2.a_2, m3.r_2.a_2, y4.a_2 {
    public final Object target;

    public ActivityCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public final void b(boolean success, f8.e_2 result) {
        MainActivity activity = (MainActivity) target;
        // Only on success is the authority from result.f passed on to payWithZarinpal. A failure
        // does nothing here.
        if (success) {
            String authority = result.f;
            MyApplication.AppLogger.log("zarin token received");
            activity.payWithZarinpal(authority);
        }
    }

    @Override
    public final void a(q2.l_2 result) {
        StoreActivity activity = (StoreActivity) target;
        // A response code of 0 means billing setup succeeded.
        if (result.a == 0) {
            LoadingDialog loadingDialog = activity.loadingDialog;
            loadingDialog.hide();
            q2.h_2 iabHelper = activity.iabHelper;
            String sku = activity.sku;
            int requestCode = activity.requestCode;
            StorePurchaseListener purchaseListener = activity.purchaseListener;
            String payload = activity.payload;
            // The purchase flow takes the sku, requestCode, listener and payload stored on
            // StoreActivity. The requestCode is also saved in iabHelper.e before the flow starts.
            iabHelper.a();
            iabHelper.b("launchPurchaseFlow");
            iabHelper.e = requestCode;
            iabHelper.b.g(iabHelper.d_3, activity, sku, requestCode, purchaseListener, payload);
        } else {
            // Any nonzero code only hides the dialog and starts no purchase.
            LoadingDialog loadingDialog = activity.loadingDialog;
            loadingDialog.hide();
        }
    }

    @Override
    public final Object c() {
        ((l3.l_2) target).i.n();
        return null;
    }

    @Override
    public final Object apply(Object input) {
        // Groups cursor rows by the long in column 0, giving one set per id with one entry per row
        // built from columns 1 and 2. For example, rows (5,"a","b") and (5,"c","d") give a
        // two-entry set under key 5.
        Map map = (Map) target;
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            // The set is created the first time an id is seen. Later rows for that id add to the
            // same set.
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new m3.r_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final Object f(y4.h_2 task) {
        y4.i_2 completionSource = (y4.i_2) target;
        if (task.m()) {
            completionSource.d(task.i());
        } else {
            Exception e = task.h();
            // The exception from task.h() must be non-null here, or requireNonNull throws
            // NullPointerException.
            Objects.requireNonNull(e);
            completionSource.c(e);
        }
        return null;
    }
}
