/*
 * Lists purchasable services with an icon, a trimmed name and a price line sized to what the
 * user's stored balance can buy. For each row, onBindViewHolder picks an order step: 1000, the
 * service's max, or the largest affordable count rounded down to a multiple of 5. It multiplies
 * that step by the rate and renders the step and total as two differently sized spans. Clicks are
 * routed through a per-position listener built from the adapter. The activity's handler is held as
 * the ItemClickListener this adapter declares.
 */
package app.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import icons.BrandIcons
import app.login.PrefsManager
import com.baapp.instashop.R
import com.dorteren.smartinsta.Activity.Services3Activity
import com.dorteren.smartinsta.Model.ItemModel
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class ServiceAdapter(
    private val context: Context,
    private val items: ArrayList<ItemModel>,
    private val balanceSource: PrefsManager,
    itemClickListener: Services3Activity.ItemClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The handler type passed in must implement ItemClickListener for this assignment to compile;
     * it is kept as a public field.
     */
    val listener: ItemClickListener = itemClickListener

    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val priceView: TextView = itemView.findViewById(R.id.tvPrice)
        val containerView: View = itemView.findViewById(R.id.container)

    }

    /**
     * There is a single row type, so viewType is ignored and every row uses the service layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_service3, parent, false)
        return ServiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = mHolder as ServiceViewHolder

        val name: String? = items[position].name
        val rate: Double? = items[position].rate
        val amount: String? = items[position].max

        // max must be a non-null integer string; null throws a NullPointerException, and a
        // non-numeric value throws a NumberFormatException.
        val defaultStep = amount!!.toInt()
        val siteIcon = BrandIcons.forService(name!!)
        // name must be non-null. Every occurrence of the literal word is removed, and any
        // surrounding spaces are left in place.
        val itemName = name.replace("سایت", "")

        holder.nameView.text = itemName
        holder.iconView.setImageResource(siteIcon)

        // The price of 1000 units, truncated to an int: a rate of 2.5 gives 2500.
        val perThousand = (rate?.times(1000))?.toInt()

        val orderStep: Int

        // If the balance covers 1000 units, the step is 1000 whatever max is. Otherwise the step
        // is max when the balance covers it. Failing both, the code falls back to the largest
        // affordable count.
        if (perThousand!! <= balanceSource.getBalance()!!.toInt()) {

            orderStep = 1000

        } else {

            val perPrice = (rate?.times(defaultStep))?.toInt()

            if (perPrice!! <= balanceSource.getBalance()!!.toInt()) {

                orderStep = defaultStep

            } else {

                // Largest count the balance covers, capped at 5 or rounded down to a multiple of 5
                val orderCount = (balanceSource.getBalance()!!.toInt() / rate!!).toInt()

                // With rate 2.5, a balance of 1180 gives 472, which ends in 2 and becomes 470. A
                // balance of 1195 gives 478, which becomes 475. A balance of 20 gives 8, which is
                // capped to 5. A balance below the rate gives 0, so both the step and the total
                // are 0.
                if (orderCount.toString().length == 1) {

                    orderStep = if (orderCount > 5) 5 else orderCount

                } else {

                    val countValue = orderCount.toString()
                    val zeroValue = countValue.substring(countValue.length - 1)
                    val fiveValue = countValue.substring(countValue.length - 1)

                    orderStep = if (zeroValue == "0" || fiveValue == "5") {

                        orderCount
                    } else {

                        val charInt =
                            countValue.substring(countValue.length - 1).toInt()

                        if (charInt > 5) {

                            val count = countValue.substring(0, countValue.length - 1)
                            (count + "5").toInt()

                        } else {

                            val count = countValue.substring(0, countValue.length - 1)
                            (count + "0").toInt()

                        }

                    }

                }

            }

        }


        // The total is truncated, so a step of 470 at rate 2.5 gives 1175, shown as 1,175.
        val orderTotal: Int? = (orderStep.times(rate!!)).toInt()

        val priceFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        priceFormat.applyPattern("#,###")
        val priceToman = priceFormat.format(orderTotal!!.toDouble())

        val everyNumber = context.getString(R.string.price_every_num, "$orderStep")
        val tomanText = "$priceToman ${context.getString(R.string.toman)}"

        val smallSize = context.resources.getDimensionPixelSize(R.dimen.font_size_s)
        val mediumSize = context.resources.getDimensionPixelSize(R.dimen.font_size_m)

        val smallPriceText = SpannableString(everyNumber)
        smallPriceText.setSpan(AbsoluteSizeSpan(smallSize), 0, everyNumber.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val mediumPriceText = SpannableString(tomanText)
        mediumPriceText.setSpan(AbsoluteSizeSpan(mediumSize), 0, tomanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // The per-count label in the small font comes first, then a space, then the price and
        // currency in the medium font.
        val priceText = TextUtils.concat(smallPriceText, " ", mediumPriceText)

        holder.priceView.text = priceText

        // The position is captured at bind time, so the listener reports the index this row had
        // when it was last bound.
        val serviceClick = ServiceClickListener(this, position)
        holder.containerView.setOnClickListener(serviceClick)
    }

    /**
     * The onItemClick contract is implemented by the handler passed to the constructor.
     */
    interface ItemClickListener {

        fun onItemClick(position: Int)

    }

}
