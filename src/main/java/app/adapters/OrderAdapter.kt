/*
 * Renders a paged list of orders, each showing name, link, formatted price, count, brand icon,
 * time and a colored status label. The progress layout is drawn instead when showLoading is true.
 * Binding happens in onBindViewHolder: it reads the order model, maps the brand key to an icon and
 * a background, and maps the panel status text to a label and color. It then attaches a fresh
 * click listener carrying the order's fields, the adapter and a shared boolean reference that
 * records whether a reverse order exists. New pages arrive through addItems, which notifies one
 * insertion per element.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import icons.BrandIcons
import com.baapp.instashop.R
import com.dorteren.smartinsta.Model.OrderModel
import styles.StatusBackgrounds
import kotlin.jvm.internal.Ref
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class OrderAdapter internal constructor(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<OrderModel>()
    private val context: Context = context
    var showLoading = false

    inner class ProgressViewHolder(mView: View) : RecyclerView.ViewHolder(mView)

    inner class OrderViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        val nameView: TextView = mView.findViewById(R.id.tv_name)
        val priceView: TextView = mView.findViewById(R.id.tv_price)
        val timeView: TextView = mView.findViewById(R.id.tv_time)
        val statusView: TextView = mView.findViewById(R.id.tv_status)
        val countView: TextView = mView.findViewById(R.id.tv_count)
        val linkView: TextView = mView.findViewById(R.id.tv_link)
        val detailsView: TextView = mView.findViewById(R.id.tv_details)
        val iconView: ImageView = mView.findViewById(R.id.iv_service)
        val iconBackground: LinearLayout = mView.findViewById(R.id.ll_icon_back)
        val containerView: View = mView.findViewById(R.id.container)
    }

    /**
     * The last slot becomes the spinner row only while showLoading is true. Otherwise every
     * position, including the last, is an order row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size - 1 && showLoading) 1 else 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView
    .ViewHolder {

        val layoutInflater = LayoutInflater.from(viewGroup.context)

        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            0 -> {
                viewHolder = OrderViewHolder(
                    layoutInflater
                    .inflate(R.layout.adapter_order, viewGroup, false)
                )
            }
            1 -> {
                viewHolder = ProgressViewHolder(
                    layoutInflater
                    .inflate(R.layout.adapter_progress, viewGroup, false)
                )
            }
        }

        // A view type other than 0 or 1 leaves the holder null, and this assertion throws.
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {

            val itemHolder = holder as OrderViewHolder

            val name: String? = items[position].name
            val orderId: String? = items[position].trackingCode
            // A missing brand becomes the empty key, which is still passed to both the icon and
            // the background lookup below.
            val siteKey: String = items[position].brand ?: ""
            val price: Int? = items[position].amount
            val link: String? = items[position].link
            val status: String? = items[position].panelStatus
            val count: String? = items[position].count
            val serviceId: String? = items[position].productId
            val time: String? = items[position].createdAt
            val reverseOrder: OrderModel? = items[position].reverseOrder

            val brandIcon = BrandIcons.forBrand(siteKey)
            val background = StatusBackgrounds.forBrand(siteKey)

            // Shared with the click listener, which reads whether this order has a reverse order
            val orderFlags = Ref.BooleanRef()
            // A null amount throws here.
            val salePrice = price!!.toInt()

            val priceFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
            priceFormat.applyPattern("#,###")
            // Locale.US groups thousands with commas and the pattern keeps no decimals, so an
            // amount of 1500000 prints as 1,500,000.
            val priceToman = priceFormat.format(salePrice.toDouble())

            itemHolder.nameView.text = name
            itemHolder.linkView.text = link
            itemHolder.priceView.text = priceToman + " " + context.getString(R.string.toman)
            // Because count is nullable, a missing value prints as the text null before the unit.
            itemHolder.countView.text = count.toString() + " " + context.getString(R.string.pieces
            )
            itemHolder.iconView.setImageResource(brandIcon)
            itemHolder.iconBackground.setBackgroundResource(background)

            // Only the exact spellings tested below match. A null status, or another casing such
            // as COMPLETED, falls through to the no-status label with color13. Each branch sets
            // the label resource and the text color together.
            var statusTitle = 0
            if (status.equals("Completed")
                || status.equals("completed")
            ) {

                statusTitle = R.string.completed

                itemHolder.statusView.setTextColor(context.resources.getColor(R.color.color5))

            } else if (status.equals("Canceled")
                || status.equals("canceled")
            ) {

                statusTitle = R.string.canceled

                itemHolder.statusView.setTextColor(context.resources.getColor(R.color.color4))

            } else if (status.equals("Partial")
                || status.equals("partial")
            ) {

                statusTitle = R.string.partial

                itemHolder.statusView.setTextColor(context.resources.getColor(R.color.color18))

            } else if (status.equals("Pending")
                || status.equals("pending")
            ) {

                statusTitle = R.string.pending2

                itemHolder.statusView.setTextColor(context.resources.getColor(R.color.color17))

            } else if (status.equals("Processing")
                || status.equals("processing")
            ) {

                statusTitle = R.string.processing

                itemHolder.statusView.setTextColor(context.resources.getColor(R.color.color19))

            } else if (status.equals("In Progress")
                || status.equals("In progress")
                || status.equals("in Progress")
                || status.equals("in progress")
            ) {

                statusTitle = R.string.in_progress

                itemHolder.statusView.setTextColor(context.resources.getColor(R.color.color20))

            } else {

                statusTitle = R.string.no_status

                itemHolder.statusView.setTextColor(context.resources.getColor(R.color.color13))

            }

            // The flag is true only when reverseOrder is non-null and its equals checks against
            // null and against the text null both return false. The listener built below holds
            // this same reference object.
            if (reverseOrder != null
                && !reverseOrder.equals(null)
                && !reverseOrder.equals("null")
            ) {
                orderFlags.element = true
            } else {
                orderFlags.element = false
            }

            itemHolder.statusView.text = context.getString(statusTitle)

            // A null createdAt throws; otherwise each hyphen becomes a slash.
            val resultTime = time!!.replace("-", "/")

            itemHolder.timeView.text = resultTime

            // A new listener is built on every bind and replaces the one left on a recycled
            // container. It therefore always carries this position's order fields, the adapter
            // itself and the reverse-order flag.
            val orderClick = OrderClickListener(
                serviceId,
                this,
                orderId,
                orderFlags,
                reverseOrder,
                name,
                link,
                siteKey,
                count,
                price,
                status,)

            itemHolder.containerView.setOnClickListener(orderClick)

        }

    }

    /**
     * Each order is appended and announced at its own index, so an empty list triggers no
     * notification.
     */
    fun addItems(responseList: ArrayList<OrderModel>) {
        for (i in responseList) {
            items.add(i)
            notifyItemInserted(items.size - 1)
        }
    }

}
