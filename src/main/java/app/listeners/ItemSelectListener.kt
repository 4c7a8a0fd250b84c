/*
 * Starts a payment for a tapped credit package. It fills a request, sends it through f_2 and, on
 * the expected reply, creates a transaction from the returned data.
 */
package app.listeners

import com.baapp.instashop.R
import com.dorteren.smartinsta.Activity.StoreActivity
import com.dorteren.smartinsta.MyApplication
import app.adapters.StoreAdapter
import f8.e_2
import f8.f_2

/**
 * A tap on a credit package in StoreActivity: asks the Zarinpal gateway for the amount to pay and,
 * once the gateway takes the request, creates the transaction and opens the gateway. Its return
 * link comes back to StoreActivity.
 */
class ItemSelectListener(private val activity: StoreActivity) : StoreAdapter.StoreClickListener {

    override fun onItemClick(position: Int) {
        val item = activity.itemAdapter!!.getItem(position)
        // marketName and sku are set on the activity before the request so that createTransaction
        // and later steps see them; a null bazar_code becomes an empty sku.
        activity.marketName = "zarinpal"
        activity.sku = item.bazar_code ?: ""
        // The loading dialog stays up on the success path; only the failure branch here hides it.
        activity.loadingDialog!!.show()
        val request = e_2()
        request.a = MyApplication.AppLogger.decrypt(activity.session!!.preferences.getString("zmer", "")!!)
        request.b = item.amount_has_to_pay!!.toInt()
        request.c = activity.session!!.preferences.getString("mobile_number", "")
        request.d = item.name
        request.e = "return://" + activity.getString(R.string.payment_key)
        f_2.a(activity.applicationContext).b(request) { resultCode, data ->
            if (resultCode == 100) {
                activity.createTransaction(item.id!!, activity.marketName, data)
            } else {
                activity.loadingDialog!!.hide()
                MyApplication.AppLogger.showToast(activity.applicationContext, activity.getString(R.string.pay_fail))
            }
        }
    }
}
