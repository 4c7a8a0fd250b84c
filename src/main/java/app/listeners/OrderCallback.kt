/*
 * Handles the server reply to a placed order. The loading dialog is hidden first on every path.
 * Success clears the cached credit value, shows a toast and closes the screen; a 402 opens a
 * bottom dialog with a buy button; any other reply logs the body and shows a retry message.
 */
package app.listeners

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.baapp.instashop.R
import com.dorteren.smartinsta.Activity.OrderActivity
import com.dorteren.smartinsta.MyApplication
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The order's reply: a placed order closes the form; not enough credit (402) offers the store; any
 * other reply shows the error message.
 */
class OrderCallback(private val activity: OrderActivity) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.loadingDialog!!.hide()
        // A 2xx reply with an empty body reaches the last branch, because only 402 gets its own
        // branch after this check fails.
        if (response.isSuccessful && response.body() != null) {
            // The credit fell, so the cached amount is dropped and fetched again where it shows.
            MyApplication.extraValue = ""
            MyApplication.AppLogger.showToast(activity.applicationContext, activity.getString(R.string.order_success))
            activity.finish()
        } else if (response.code() == 402) {
            showCreditDialog()
        } else {
            MyApplication.AppLogger.readResponseBody(response)
            MyApplication.AppLogger.showToast(activity.applicationContext, activity.getString(R.string.error_try_again_message))
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.loadingDialog!!.hide()
        MyApplication.AppLogger.showToast(activity.applicationContext, activity.getString(R.string.error_try_again_message))
    }

    private fun showCreditDialog() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets dialog_credit draw its own background.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_credit)
        // The attributes are changed and then set back after setLayout, so the bottom gravity and
        // the animation style take effect along with full width and wrapped height.
        val attributes = dialog.window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.attributes = attributes
        dialog.findViewById<TextView>(R.id.tv_buy).setOnClickListener(NavigationClickListener(activity, dialog, 0))
        dialog.show()
    }
}
