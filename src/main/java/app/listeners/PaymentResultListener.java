/*
 * Receives the gateway's result code and Intent for a MainActivity payment. On success it passes
 * them on to verifyPayment with the request code captured at construction. On failure it hides the
 * loading dialog and shows the payment-failed toast.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.MyApplication;

import dialogs.LoadingDialog;

public final class PaymentResultListener implements f8.c_2 {
    public final MainActivity activity;
    /**
     * The callback does not carry the request code, so it is stored here and passed unchanged to
     * verifyPayment.
     */
    public final int requestCode;

    public PaymentResultListener(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void a(int resultCode, Intent data) {
        MainActivity mainActivity = activity;
        // 100 is the payment gateway's success result.
        if (resultCode == 100) {
            // Passes the gateway name, the fixed value "1" and the returned Intent along with the
            // stored request code.
            mainActivity.verifyPayment(requestCode, "zarinpal", "1", data);
        } else {
            // Any code other than 100 is treated as failure.
            LoadingDialog loadingDialog = mainActivity.loadingDialog;
            loadingDialog.hide();
            Context applicationContext = mainActivity.getApplicationContext();
            String message = mainActivity.getString(R.string.pay_fail);
            MyApplication.AppLogger.showToast(applicationContext, message);
        }
    }
}
