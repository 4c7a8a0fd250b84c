package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.fragment.app.y0_2;

import com.dorteren.smartinsta.Activity.MainActivity;

import java.util.Objects;

import dialogs.LoadingDialog;

/**
 * Same shared-callback pattern as ActivityCallbacks. Each method casts target to its own type, and
 * the billing method expects a MainActivity.
 */
public final class MainCallbacks
        implements q2.h_2.d, n3.b_2.a_2, m3.r_2.a_2, m0.d, k7.a_2.a_3, y4.a_2, n6.e_2 {
    public final Object target;
    public MainCallbacks(Object target) {
        this.target = target;
    }
    @Override
    public final void a(q2.l_2 result) {
        MainActivity activity = (MainActivity) target;
        // A response code of 0 means billing setup succeeded.
        if (result.a == 0) {
            LoadingDialog loadingDialog = activity.loadingDialog;
            loadingDialog.hide();
            q2.h_2 iabHelper = activity.iabHelper;
            String sku = activity.sku;
            int requestCode = activity.requestCode;
            y0_2 purchaseListener = activity.purchaseListener;
            String payload = activity.payload;
            // Purchase inputs come from MainActivity, whose listener has its own type y0_2.
            // requestCode is stored in iabHelper.e before the launch.
            iabHelper.a();
            iabHelper.b("launchPurchaseFlow");
            iabHelper.e = requestCode;
            iabHelper.b.g(iabHelper.d_3, activity, sku, requestCode, purchaseListener, payload);
        } else {
            LoadingDialog loadingDialog = activity.loadingDialog;
            loadingDialog.hide();
        }
    }
    @Override
    public final void b(k7.b_2 provider) {
        p6.c_2 crashlytics = (p6.c_2) target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        // provider.get() must return a p6.a_2 or the cast throws ClassCastException.
        p6.a_2 value = (p6.a_2) provider.get();
        crashlytics.b.set(value);
    }
    @Override
    public final Object e(n6.u_2 container) {
        // Returns target unchanged, whatever container is passed.
        return target;
    }
    @Override
    public final Object c() {
        l3.n store = (l3.n) target;
        for (f3.s_2 transportContext : store.b.w()) {
            store.c.b(transportContext, 1);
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
            // The exception from task.h() must be non-null, or requireNonNull throws
            // NullPointerException.
            Objects.requireNonNull(e);
            completionSource.c(e);
        }
        return null;
    }
    @Override
    public final Object apply(Object input) {
        m3.r_2 eventStore = (m3.r_2) target;
        SQLiteDatabase database = (SQLiteDatabase) input;
        // Runs in this order on the given database. All rows of log_event_dropped are deleted,
        // then every row of global_log_event_state gets last_metrics_upload_ms from
        // eventStore.n.a(), which is concatenated into the SQL as a number.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.n.a()).execute();
        return null;
    }
}
