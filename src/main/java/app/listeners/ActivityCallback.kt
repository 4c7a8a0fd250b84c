/*
 * Passes a successful return to openCheckPayment with the result's f. An unsuccessful return does
 * nothing here.
 */
package app.listeners

import com.dorteren.smartinsta.Activity.StoreActivity
import f8.ReturnListener
import f8.e_2

/** The gateway's return link for StoreActivity: a finished payment page goes to its check. */
class ActivityCallback(private val activity: StoreActivity) : ReturnListener {
    override fun b(success: Boolean, result: e_2) {
        if (success) {
            activity.openCheckPayment(result.f)
        }
    }
}
