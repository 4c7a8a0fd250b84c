/*
 * Shows the signed-in user's orders in a paged list fetched from the orders endpoint, or an
 * offline view with a retry button when no Wi-Fi or mobile network is active. loadOrders rebuilds
 * the list, its adapter and its scroll listener, then requests the current page with the stored
 * token. Results go to OrdersResponseCallback, which is handed this activity. The endless scroll
 * listener then asks for later pages, gated by the loading and hasMore fields. showEmptyState
 * swaps the list area for the empty layout.
 */
package com.dorteren.smartinsta.Activity

import app.adapters.OrderAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import api.ItemService
import com.dorteren.smartinsta.MyApplication
import databinding.OrdersBinding
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import listeners.OrdersResponseCallback
import app.login.ApiClientProvider
import utils.EndlessScrollListener
import app.login.PrefsManager

class OrdersActivity : AppCompatActivity(){
    lateinit var binding : OrdersBinding
    private var sessionManager : PrefsManager? = null
    var ordersAdapter : OrderAdapter? = null
    private var layoutManager:LinearLayoutManager? = null
    /**
     * Set to true just before each further page request; the scroll listener reads it and hasMore
     * to decide whether onLoadMore may fire.
     */
    var loading = false
    var hasMore = false
    var count = DEFAULT_VALUE
    var serviceApi: ItemService? = null
    private val servicePath = "/api/user/orders"
    /**
     * Starts at 1 and is incremented by onLoadMore before each further request.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        sessionManager = PrefsManager(applicationContext)
        loadOrders()
        binding.retryButton.setOnClickListener { loadOrders() }
    }
    companion object{
        const val DEFAULT_VALUE = 0
    }
    fun loadOrders(){
        // Only an active Wi-Fi or mobile connection counts as online; no network or any other type
        // goes to the offline branch.
        val mtn = ((applicationContext.getSystemService(CONNECTIVITY_SERVICE)) as ConnectivityManager).activeNetworkInfo
        if (mtn != null && (mtn.type == ConnectivityManager.TYPE_WIFI || mtn.type == ConnectivityManager.TYPE_MOBILE)) {
            binding.shimmer.startShimmer()
            binding.emptyLayout.visibility = View.GONE
            binding.retryButton.visibility = View.GONE
            binding.errorLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.offlineLayout.visibility = View.GONE
            layoutManager = LinearLayoutManager(applicationContext)
            binding.recyclerView.setHasFixedSize(false)
            binding.recyclerView.layoutManager = layoutManager
            // A new adapter on every call, so a retry starts from an empty list.
            ordersAdapter = OrderAdapter(applicationContext)
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            binding.recyclerView.adapter = ordersAdapter
            // Clearing first keeps repeated calls from stacking listeners that would each request
            // pages.
            binding.recyclerView.clearOnScrollListeners()
            binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore() {
                    loading = true
                    page++
                    Handler().postDelayed({
                        MyApplication.AppLogger.log("[loadOrders][endless Scroll]  on load page $page")
                        serviceApi!!.fetchOrders(servicePath, sessionManager!!.token, page).enqueue(OrdersResponseCallback(this@OrdersActivity))
                    }, 100)
                }

                override fun isLoading(): Boolean {
                    return loading
                }

                override fun hasMoreItems(): Boolean {
                    return hasMore
                }

                override fun onReset() {

                }
            })
            // Built after the listener is attached but before the first request, so onLoadMore
            // finds it set.
            serviceApi = ApiClientProvider.getClient()!!.create(ItemService::class.java)
            serviceApi!!
                .fetchOrders(servicePath,sessionManager!!.token, page)
                .enqueue(OrdersResponseCallback(this))
        } else {
            // Any exception from hideShimmer is swallowed so the offline views below are still
            // applied.
            try {
                binding.shimmer.hideShimmer()
            } catch (e: Exception) {
            }
            binding.offlineLayout.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
            binding.retryButton.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }
    /**
     * Hides the shimmer and shows the empty layout with a retry button; the recycler view's
     * visibility is left as it was.
     */
    fun showEmptyState() {
        try {
            binding.shimmer.hideShimmer()
        } catch (e: Exception) {
        }
        binding.offlineLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
        binding.retryButton.visibility = View.VISIBLE
        binding.errorLayout.visibility = View.GONE

    }

    /**
     * Runs before onCreate, so the whole activity works on the context returned by ViewPumpContextWrapper.wrap.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
