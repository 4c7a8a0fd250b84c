/*
 * Reacts to a finished market purchase for one of two activities. It hides that activity's loading
 * dialog, then passes the token on or shows pay_fail.
 */
package app.listeners

import android.app.Activity
import com.baapp.instashop.R
import com.dorteren.smartinsta.Activity.MainActivity
import com.dorteren.smartinsta.Activity.StoreActivity
import com.dorteren.smartinsta.MyApplication
import q2.PaymentHelper
import q2.l_2

/**
 * The market purchase's result for MainActivity or StoreActivity: a bought item goes to its
 * payment check, anything else shows pay_fail.
 */
class StorePurchaseListener(private val activity: Activity) : PaymentHelper.PurchaseListener {

    override fun onPurchaseFinished(result: l_2, purchaseToken: String?) {
        // Any activity that is not StoreActivity is cast to MainActivity, so only these two can
        // host this listener.
        if (activity is StoreActivity) activity.loadingDialog!!.hide() else (activity as MainActivity).loadingDialog!!.hide()
        // Only a result whose a is 0, with a token that is not null, goes on.
        if (result.a == 0 && purchaseToken != null) {
            // For MainActivity the token goes to payWithZarinpal rather than to a payment check.
            if (activity is StoreActivity) activity.openCheckPayment(purchaseToken) else (activity as MainActivity).payWithZarinpal(purchaseToken)
        } else {
            MyApplication.AppLogger.showToast(activity.applicationContext, activity.getString(R.string.pay_fail))
        }
    }
}
