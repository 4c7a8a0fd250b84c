/*
 * Shows transactions as rows with amount, paid state, time and tracking code. Callers fill items
 * through addItems and may append a placeholder entry with showLoading set so that the last row
 * becomes a progress row. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills only real rows.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baapp.instashop.R
import com.dorteren.smartinsta.Model.TransactionsModel
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Adapter for the transaction list, with the progress-row scheme of the order list: while
 * showLoading is true, the last entry of items is drawn as a progress row.
 */
class TransactionsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable: callers add the placeholder entry here themselves and must notify the
     * adapter of any change they make.
     */
    @JvmField val items = ArrayList<TransactionsModel>()
    @JvmField var showLoading = false

    inner class ProgressViewHolder(mView: View) : RecyclerView.ViewHolder(mView)

    inner class TransactionViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val amountView: TextView = mView.findViewById(R.id.tv_amount)
        val statusView: TextView = mView.findViewById(R.id.tv_status)
        val dateView: TextView = mView.findViewById(R.id.tv_date)
        val codeView: TextView = mView.findViewById(R.id.tv_code)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the very last position can be a progress row, and only while showLoading is set.
        // With 5 items and showLoading true, position 4 is type 1 and positions 0 to 3 are type 0.
        return if (position == items.size - 1 && showLoading) 1 else 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == 1) {
            ProgressViewHolder(layoutInflater.inflate(R.layout.adapter_progress, viewGroup, false))
        } else {
            TransactionViewHolder(layoutInflater.inflate(R.layout.adapter_transaction, viewGroup, false))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val itemHolder = holder as TransactionViewHolder
            val item = items[position]
            // The US locale keeps the group separator a comma whatever the device locale, and
            // #,### drops fractions, so 1234567 shows as 1,234,567 before the toman word.
            val priceFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
            priceFormat.applyPattern("#,###")
            itemHolder.amountView.text = priceFormat.format(item.amount!!.toDouble()) + " " + context.getString(R.string.toman)
            // Only the exact string paid counts as paid; any other status, null included, shows
            // unpaid in color4.
            val paid = item.status == "paid"
            itemHolder.statusView.setText(if (paid) R.string.paid else R.string.unpaid)
            itemHolder.statusView.setTextColor(context.resources.getColor(if (paid) R.color.color5 else R.color.color4))
            // Every dash in created_at becomes a slash; a null created_at or amount throws at the
            // !!.
            itemHolder.dateView.text = context.getString(R.string.time) + ": " + item.created_at!!.replace("-", "/")
            itemHolder.codeView.text = item.tracking_code
        }
    }

    fun addItems(responseList: ArrayList<TransactionsModel>) {
        // Each entry is notified on its own as it lands at the end of the list.
        for (i in responseList) {
            items.add(i)
            notifyItemInserted(items.size - 1)
        }
    }
}
