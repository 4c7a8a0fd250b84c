/*
 * Lists the sub-categories of one service chosen earlier, using the service name and icon passed
 * in the intent, and opens Services3Activity for the tapped sub-category. loadServices first
 * requires a Wi-Fi or mobile connection. It then either reuses the list cached in PrefsManager,
 * when that was saved within ten minutes, or fetches it from the server. Fetched items are kept
 * only when their minimum order fits the user's balance, and that filtered list is cached with its
 * time. showServices derives unique sub-category names by stripping the service name from each
 * matching category.
 */
package com.dorteren.smartinsta.Activity

import app.adapters.ServicesAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiService
import com.dorteren.smartinsta.Model.ItemModel
import com.dorteren.smartinsta.Model.ServiceModel
import com.dorteren.smartinsta.MyApplication
import databinding.Services2Binding
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.login.ApiClientProvider
import app.login.PrefsManager
import app.listeners.ClickDispatcher
import java.util.Date

@SuppressLint("SetTextI18n")
class Services2Activity : AppCompatActivity() {
    private lateinit var binding : Services2Binding
    private var sessionManager : PrefsManager? = null
    private var adapter : ServicesAdapter? = null
    private var layoutManager:LinearLayoutManager? = null
    private var serviceName = ""
    private var serviceIcon = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Services2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        sessionManager = PrefsManager(applicationContext)
        // toString turns a missing extra into the text null rather than failing.
        serviceName = intent.getStringExtra("service").toString()
        serviceIcon = intent.getIntExtra("serviceIcon",0)
        // The title is the Persian word for services followed by the service name.
        val servicesTxt = "خدمات $serviceName"
        binding.titleText.text = servicesTxt
        binding.backButton.setOnClickListener { finish() }
        loadServices()
        binding.retryButton.setOnClickListener { loadServices() }
        binding.backLayout.setOnClickListener { finish() }
        binding.guideButton.setOnClickListener(ClickDispatcher(this, 4))
    }
    companion object{
        const val DEFAULT_VALUE = 0
        /**
         * Declared as an extension inside the companion so it can reach the private binding; both
         * request callbacks call it to show the error layout and retry button while hiding the
         * offline and empty layouts.
         */
        fun Services2Activity.showLoadError() {
            binding.shimmer.hideShimmer()
            binding.offlineLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
            binding.retryButton.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        }
    }
    fun loadServices(){
        val mtn = ((applicationContext.getSystemService(CONNECTIVITY_SERVICE)) as ConnectivityManager).activeNetworkInfo
        if (mtn != null && (mtn.type == ConnectivityManager.TYPE_WIFI || mtn.type == ConnectivityManager.TYPE_MOBILE)) {
            binding.shimmer.startShimmer()
            binding.errorLayout.visibility = View.GONE
            binding.retryButton.visibility = View.GONE
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.offlineLayout.visibility = View.GONE
            layoutManager = LinearLayoutManager(applicationContext)
            binding.recyclerView.setHasFixedSize(false)
            binding.recyclerView.layoutManager = layoutManager
            // Stays 0 if reading the cached list throws, which forces a network fetch.
            var cached = DEFAULT_VALUE
            try {
                cached = sessionManager!!.cachedServices.size
            } catch (ignored: Exception) {
            }
            val cacheTime = sessionManager!!.cacheTime
            // Captured before the request and later saved as the cache time, so the cache age
            // counts from when the request started.
            val curTime = Date().time
            // diff is signed, so the lower bound also accepts a cache time up to ten minutes ahead
            // of the clock; e.g. saved 4 minutes ago gives diff 240000, below 600000, so the cache
            // is used.
            val diff = curTime - cacheTime
            // The cached list is used only within ten minutes of being saved
            if (cached > 0 && diff < 10 * 60 * 1000 && diff > -10 * 60 * 1000) {
                binding.shimmer.hideShimmer()
                showServices(sessionManager!!.cachedServices)
            } else {
                val apiService =
                    ApiClientProvider.getClient()?.create(
                        ApiService::class.java
                    )
                // The session token from PrefsManager is sent with the request.
                val call = apiService!!.fetchServices(
                    "/api/services/zarinpal",
                    sessionManager!!.token
                )
                call!!.enqueue(object : Callback<ArrayList<ItemModel>> {
                    @SuppressLint("StaticFieldLeak")
                    override fun onResponse(
                        call: Call<ArrayList<ItemModel>>,
                        response: Response<ArrayList<ItemModel>>
                    ) {
                        binding.shimmer.hideShimmer()
                        // An unsuccessful response and a null body both fall through to logging
                        // the response and showing the error view.
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                sessionManager!!.saveCacheTime(curTime)
                                val filtered = ArrayList<ItemModel>()
                                // Keeps an item only if min times rate, each converted to Int, is
                                // at most the balance; e.g. min 100, rate 2 and balance 500 give
                                // 200 ≤ 500, so it stays. A null min, rate or balance throws at
                                // the !! operator.
                                for (s in body) {
                                    val min = s.min!!.toInt()
                                    if (min * s.rate!!.toInt() <= sessionManager!!.balance!!.toInt())
                                        filtered.add(s)
                                }
                                // The filtered list is what gets cached, so a reuse within ten
                                // minutes reflects the balance as it was at fetch time.
                                sessionManager!!.saveCachedServices(filtered)
                                showServices(filtered)
                                return
                            }
                        }
                        MyApplication.AppLogger.readResponseBody(response)
                        showLoadError()
                    }

                    override fun onFailure(
                        call: Call<ArrayList<ItemModel>>,
                        throwable: Throwable
                    ) {
                        // Network or conversion failures show the same error view as a bad
                        // response.
                        showLoadError()
                    }
                })
            }
        } else {
            // Unlike the online branch, the recycler view is hidden here.
            binding.shimmer.hideShimmer()
            binding.offlineLayout.visibility = View.VISIBLE
            binding.errorLayout.visibility = View.GONE
            binding.retryButton.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }
    /**
     * Builds one ServiceModel per distinct category that contains serviceName, its name being the
     * category with that text removed and trimmed; e.g. serviceName X and category X Likes give
     * name Likes. Duplicates are skipped through list contains, which depends on ServiceModel's
     * equality.
     */
    private fun showServices(serviceItems: ArrayList<ItemModel>) {
        val services = ArrayList<ServiceModel>()
        for (i in 0 until serviceItems.size){
            val category = serviceItems[i].category!!
            val name = category.replace(serviceName, "").trim()
            if (category.contains(serviceName) && !services.contains(ServiceModel(category, name))) {
                MyApplication.AppLogger.log("Service2: $category")
                services.add(ServiceModel(category, name))
            }
        }
        // The adapter is attached only when at least one sub-category matched; otherwise the empty
        // layout replaces the error, offline and retry views.
        if (services.size > 0) {
            adapter = ServicesAdapter(applicationContext,services,sessionManager!!,object :
                ServicesAdapter.ServiceClickListener{
                override fun onItemClick(position: Int) {
                    val intent = Intent(applicationContext, Services3Activity::class.java)
                    // The stripped name, not the full category, is passed as serviceCategory.
                    intent.putExtra("serviceCategory",services[position].name)
                    intent.putExtra("serviceName",serviceName)
                    intent.putExtra("serviceIcon",serviceIcon)
                    startActivity(intent)
                }
            })
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            binding.recyclerView.adapter = adapter
        } else {
            binding.shimmer.hideShimmer()
            binding.offlineLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.GONE
            binding.retryButton.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Runs before onCreate, so the whole activity works on the context returned by
     * ViewPumpContextWrapper.wrap.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
