/*
 * The position is captured at creation, so the listener reports the position the row had when it
 * was bound.
 */
package app.adapters

import android.view.View

/** A tap on a row of ServiceAdapter: hands the row's position to the adapter's listener. */
class ServiceClickListener(private val adapter: ServiceAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onItemClick(position)
    }
}
