/*
 * Handles one page of the orders list for OrdersActivity, writing into its adapter and its paging
 * state. A failed or bodiless response and a network failure both go to showError. A good response
 * stops the shimmer and strips the trailing loader row, then appends the page and, if more pages
 * follow, a new loader row. activity.loading is cleared at the end so the next page may be asked
 * for.
 */
package listeners

import android.view.View
import com.dorteren.smartinsta.Activity.OrdersActivity
import com.dorteren.smartinsta.Model.Data_OrderModel
import com.dorteren.smartinsta.Model.OrderModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A page of OrdersActivity's orders. The progress row that ends the list while more pages remain
 * is taken off before a page is added; the first page decides between the list and the empty
 * state.
 */
class OrdersResponseCallback(private val activity: OrdersActivity) : Callback<Data_OrderModel> {

    override fun onResponse(call: Call<Data_OrderModel>, response: Response<Data_OrderModel>) {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            showError()
            return
        }
        activity.binding.shimmer.hideShimmer()
        val adapter = activity.ordersAdapter!!
        if (adapter.showLoading) {
            adapter.showLoading = false
            // After removeAt, size equals the removed row's index: with 11 rows, row 10 goes and
            // notifyItemRemoved(10) is sent.
            adapter.items.removeAt(adapter.items.size - 1)
            adapter.notifyItemRemoved(adapter.items.size)
        }
        // Only a first page can reach the empty state, since later pages find earlier orders
        // already in the adapter.
        if (adapter.items.isEmpty() && body.data!!.isEmpty()) {
            activity.showEmptyState()
            return
        }
        adapter.addItems(body.data!!)
        // count keeps the last page number.
        activity.count = body.meta!!.lastPage!!
        // With currentPage 2 and lastPage 3, hasMore is true and a blank OrderModel is appended as
        // the loader row.
        activity.hasMore = body.meta!!.currentPage!! < activity.count
        if (activity.hasMore) {
            adapter.showLoading = true
            adapter.items.add(OrderModel())
            adapter.notifyItemInserted(adapter.items.size - 1)
        }
        activity.loading = false
    }

    override fun onFailure(call: Call<Data_OrderModel>, t: Throwable) {
        showError()
    }

    /**
     * Clearing loading lets a retry start another request; the empty and offline views are hidden
     * so only the error shows.
     */
    private fun showError() {
        activity.loading = false
        activity.binding.shimmer.hideShimmer()
        activity.binding.errorLayout.visibility = View.VISIBLE
        activity.binding.retryButton.visibility = View.VISIBLE
        activity.binding.emptyLayout.visibility = View.GONE
        activity.binding.offlineLayout.visibility = View.GONE
    }
}
