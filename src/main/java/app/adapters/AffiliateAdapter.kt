/*
 * Shows a paged list of referral records in a RecyclerView, binding each record's mobile number
 * and creation time into the referral layout. Callers append batches through addItems and toggle
 * showLoading. getItemViewType reads that flag to decide which holder onCreateViewHolder builds
 * and whether onBindViewHolder fills it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baapp.instashop.R
import com.dorteren.smartinsta.Model.AffiliateModel

class AffiliateAdapter internal constructor(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<AffiliateModel>()
    private val context: Context = context
    var showLoading = false

    inner class ProgressViewHolder(mView: View) : RecyclerView.ViewHolder(mView)

    inner class AffiliateViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        val numberView: TextView = mView.findViewById(R.id.tv_number)
        val dateView: TextView = mView.findViewById(R.id.tv_date)
        val containerView: View = mView.findViewById(R.id.container)
    }

    /**
     * With 5 items and showLoading true, position 4 returns 1 and is drawn as the progress row
     * without its model being bound; every other position returns 0.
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
                viewHolder = AffiliateViewHolder(
                    layoutInflater
                    .inflate(R.layout.adapter_referral, viewGroup, false)
                )
            }
            1 -> {
                viewHolder = ProgressViewHolder(
                    layoutInflater
                    .inflate(R.layout.adapter_progress, viewGroup, false)
                )
            }
        }

        // Only view types 0 and 1 produce a holder; any other value leaves it null and the
        // non-null assertion throws.
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {

            val itemHolder = holder as AffiliateViewHolder

            val name: String? = items[position].user_name
            val lastName: String? = items[position].user_family
            val phone: String? = items[position].mobile
            val date: String? = items[position].created_at


            itemHolder.numberView.text = phone
            // A null created_at throws here. Otherwise every hyphen in the date becomes a slash,
            // and the result follows the localized time label and a colon.
            itemHolder.dateView.text = context.getString(R.string.time) +
                    ": " + date!!.replace("-", "/")

            val referralClick = AffiliateClickListener(
            )
            itemHolder.containerView.setOnClickListener(referralClick)

        }

    }

    /**
     * Each element is added and announced separately at its new last index, so a batch of three
     * fires three insert notifications and an empty list changes nothing.
     */
    fun addItems(responseList: ArrayList<AffiliateModel>) {
        for (i in responseList) {
            items.add(i)
            notifyItemInserted(items.size - 1)
        }
    }


}
