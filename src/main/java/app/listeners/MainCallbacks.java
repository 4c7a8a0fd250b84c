/*
 * Handles the billing setup result for MainActivity. On response code 0 it hides the loading
 * dialog and launches the purchase flow. The sku, request code, listener and payload come from
 * MainActivity's iabHelper, requestCode and related fields. Any other code only hides the dialog.
 */
package app.listeners;

import com.dorteren.smartinsta.Activity.MainActivity;

import dialogs.LoadingDialog;

public final class MainCallbacks
        implements q2.PaymentHelper.SetupListener {
    /**
     * Cast to MainActivity when the callback runs, so any other type throws.
     */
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
            q2.PaymentHelper iabHelper = activity.iabHelper;
            String sku = activity.sku;
            int requestCode = activity.requestCode;
            StorePurchaseListener purchaseListener = activity.purchaseListener;
            String payload = activity.payload;
            // Purchase inputs come from MainActivity.
            iabHelper.launchPurchaseFlow(activity, sku, requestCode, purchaseListener, payload);
        } else {
            LoadingDialog loadingDialog = activity.loadingDialog;
            loadingDialog.hide();
        }
    }
}
