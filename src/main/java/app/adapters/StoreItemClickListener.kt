/*
 * The position is captured at creation and passed on unchanged; StoreAdapter's listener decides
 * what the tap does.
 */
package app.adapters

import android.view.View

/** A tap on a row of StoreAdapter: hands the row's position to the adapter's listener. */
class StoreItemClickListener(private val adapter: StoreAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onItemClick(position)
    }
}
