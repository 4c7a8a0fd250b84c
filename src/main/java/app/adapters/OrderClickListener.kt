/*
 * Opens OrderDetailsActivity with the row's values as extras. Every value is fixed at construction
 * except orderFlags, which is read at tap time.
 */
package app.adapters

import android.content.Intent
import android.view.View
import com.dorteren.smartinsta.Activity.OrderDetailsActivity
import com.dorteren.smartinsta.Model.OrderModel
import kotlin.jvm.internal.Ref

/** A tap on an order row: opens that order's details. */
class OrderClickListener(
    private val serviceId: String?,
    private val adapter: OrderAdapter,
    private val orderId: String?,
    private val orderFlags: Ref.BooleanRef,
    private val reverseOrder: OrderModel?,
    private val name: String?,
    private val link: String?,
    private val siteKey: String,
    private val count: String?,
    private val price: Int?,
    private val status: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(v.context, OrderDetailsActivity::class.java)
        intent.putExtra("serviceId", serviceId)
        intent.putExtra("orderId", orderId)
        intent.putExtra("name", name)
        intent.putExtra("link", link)
        // The key is brand while the value is siteKey, so the details screen must read it under
        // brand.
        intent.putExtra("brand", siteKey)
        intent.putExtra("count", count)
        intent.putExtra("price", price)
        intent.putExtra("status", status)
        // When the flag is set, reverseOrder must not be null, and only its trackingCode is sent,
        // under reverseOrder.
        if (orderFlags.element) {
            intent.putExtra("reverseOrder", reverseOrder!!.trackingCode)
        }
        v.context.startActivity(intent)
    }
}
