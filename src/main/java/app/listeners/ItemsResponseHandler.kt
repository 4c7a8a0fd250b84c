/*
 * Handles the reply for the first page of the store list. It stops the spinner, then shows the
 * error or empty message, or adds the page's items and compares currentPage with the last page to
 * decide on a footer.
 */
package app.listeners

import android.view.View
import com.dorteren.smartinsta.Activity.StoreActivity
import com.dorteren.smartinsta.Model.Data_StoreModel
import com.dorteren.smartinsta.Model.StoreModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The first page of StoreActivity's items. It keeps the last page number in selectedItemId, which
 * StoreResponseCallback reads for the pages after it, and ends the list with a loading footer
 * while more pages remain.
 */
class ItemsResponseHandler(private val activity: StoreActivity) : Callback<Data_StoreModel> {

    override fun onResponse(call: Call<Data_StoreModel>, response: Response<Data_StoreModel>) {
        activity.binding.loadingView.stop()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            activity.showLoadError()
            return
        }
        if (body.data!!.isEmpty()) {
            activity.binding.tvNoItem.visibility = View.VISIBLE
            return
        }
        // Set only when the page has data, so an empty first page leaves selectedItemId unchanged.
        activity.selectedItemId = body.meta!!.lastPage!!
        val adapter = activity.itemAdapter!!
        adapter.addItems(body.data!!)
        // With currentPage 1 and lastPage 3 the footer is added. With currentPage 1 and lastPage
        // 1, isFirstLoad is set instead and no footer is added.
        if (activity.currentPage != activity.selectedItemId) {
            adapter.showLoading = true
            adapter.items.add(StoreModel())
            adapter.notifyItemInserted(adapter.items.size - 1)
        } else {
            activity.isFirstLoad = true
        }
    }

    override fun onFailure(call: Call<Data_StoreModel>, t: Throwable) {
        activity.showLoadError()
    }
}
