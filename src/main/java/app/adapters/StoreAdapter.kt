/*
 * Lists store packages as a paged RecyclerView, with a progress row replacing the last slot while
 * showLoading is true. Each package row shows its charge amount as a large colored figure with a
 * small currency label. It also shows the amount to pay in the price view and a percent-off badge
 * when a discount is set. Rows get a click listener built from the adapter and the position.
 * addItems appends pages, and getItem returns a package by index.
 */
package app.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baapp.instashop.R
import com.dorteren.smartinsta.Model.StoreModel
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class StoreAdapter internal constructor(
        context: Context,
        val listener: StoreClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * JvmField exposes items and showLoading to Java callers as plain fields, with no generated
     * getters or setters.
     */
    @JvmField

    val items = ArrayList<StoreModel>()
    private val context: Context = context
    @JvmField
    var showLoading = false

    inner class ProgressViewHolder(mView: View) : RecyclerView.ViewHolder(mView)

    inner class StoreViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        val nameView: TextView = mView.findViewById(R.id.tv_name)
        val priceView: TextView = mView.findViewById(R.id.tv_price)
        val offView: TextView = mView.findViewById(R.id.tv_off)
        val containerView: View = mView.findViewById(R.id.container)
    }

    /**
     * The spinner takes the last position only while showLoading is true; every other row is a
     * package.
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
                viewHolder = StoreViewHolder(
                        layoutInflater
                                .inflate(R.layout.adapter_store, viewGroup, false)
                )
            }
            1 -> {
                viewHolder = ProgressViewHolder(
                        layoutInflater
                                .inflate(R.layout.adapter_progress, viewGroup, false)
                )
            }
        }

        // Any view type other than 0 or 1 leaves the holder null, and this assertion throws.
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {

            val storeHolder = holder as StoreViewHolder

            val priceCharge: String? = items[position].amount
            val price: String? = items[position].amount_has_to_pay
            val off: Int? = items[position].discount

            // Both amounts must be non-null integer strings; otherwise this throws before anything
            // is drawn.
            val freeAmount = priceCharge!!.toInt()
            val amountToPay = price!!.toInt()

            val dollarFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
            dollarFormat.applyPattern("#,###")
            val usdFree = dollarFormat.format(freeAmount.toDouble())
            val usdAmount = dollarFormat.format(amountToPay.toDouble())

            val priceAmount = usdFree.toString()
            val priceText = context.getString(R.string.toman)

            val largeSize = context.resources.getDimensionPixelSize(R.dimen.font_size_xl)
            val smallSize = context.resources.getDimensionPixelSize(R.dimen.font_size_sm)

            val largeText = SpannableString(priceAmount)
            largeText.setSpan(AbsoluteSizeSpan(largeSize), 0, priceAmount.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            largeText.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color9))
                    , 0, priceAmount.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            val smallText = SpannableString(priceText)
            smallText.setSpan(AbsoluteSizeSpan(smallSize), 0, priceText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            smallText.setSpan(ForegroundColorSpan(
                    context.resources.getColor(R.color.black)),
                    0, priceText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            // The charge amount in the extra-large font and color9 is followed by a space and the
            // currency label in the small font and black. The combined text goes into nameView.
            val allText: CharSequence = TextUtils.concat(largeText, " ", smallText)

            storeHolder.nameView.text = allText

            // The amount to pay uses the same comma grouping, so 250000 shows as 250,000 followed
            // by the currency label.
            val priceTotal = usdAmount + " " + context.getString(R.string.toman)

            storeHolder.priceView.text = priceTotal

            // A null discount shows no badge, as 0 does.
            if (off != null && off != 0) {
                storeHolder.offView.visibility = View.VISIBLE
                // A discount of 20 shows as 20, a space and the percent-off text; any nonzero
                // value, negative included, makes the badge visible.
                storeHolder.offView.text = "${off}" + " " + context.getString(R.string
                        .percent_off)
            } else {
                storeHolder.offView.visibility = View.GONE
            }

            // The listener holds the adapter and the position as it was at bind time.
            val storeClick = StoreItemClickListener(this, position)
            storeHolder.containerView.setOnClickListener(storeClick)

        }

    }

    /**
     * Each package is appended and announced at its own index; an empty list triggers no
     * notification.
     */
    fun addItems(responseList: ArrayList<StoreModel>) {
        for (i in responseList) {
            items.add(i)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * An index outside 0 until the item count throws IndexOutOfBoundsException.
     */
    fun getItem(index: Int): StoreModel {
        return items[index]
    }


    /**
     * Implemented by the listener passed to the constructor, which is exposed as a public
     * property.
     */
    interface StoreClickListener {

        fun onItemClick(position: Int)

    }

}
