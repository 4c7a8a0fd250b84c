/*
 * Passes two asynchronous results back to the screen held in target. The b callback passes
 * result.f to MainActivity.payWithZarinpal, and only when success is true. The a callback hides
 * StoreActivity's loading dialog in both branches. When setup succeeds, it also launches the
 * purchase flow from fields saved on that activity.
 */
package app.listeners;

import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.Activity.StoreActivity;
import com.dorteren.smartinsta.MyApplication;

import dialogs.LoadingDialog;

public final class ActivityCallbacks implements f8.ReturnListener, q2.PaymentHelper.SetupListener {
    /**
     * Held as Object so one class can serve both screens. Each callback casts it to the type it
     * needs, so a mismatched target throws ClassCastException.
     */
    public final Object target;

    public ActivityCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public final void b(boolean success, f8.e_2 result) {
        MainActivity activity = (MainActivity) target;
        // When success is false nothing is done, so MainActivity's state is left unchanged here.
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
            q2.PaymentHelper iabHelper = activity.paymentHelper;
            String sku = activity.sku;
            int requestCode = activity.paymentRequestCode;
            StorePurchaseListener purchaseListener = activity.purchaseListener;
            String payload = activity.payload;
            // The purchase flow takes the sku, requestCode, listener and payload stored on
            // StoreActivity.
            iabHelper.launchPurchaseFlow(activity, sku, requestCode, purchaseListener, payload);
        } else {
            // A nonzero code closes the dialog and starts no purchase.
            LoadingDialog loadingDialog = activity.loadingDialog;
            loadingDialog.hide();
        }
    }
}
