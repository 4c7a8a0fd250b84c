/*
 * Runs a store screen that lists items in a one-column grid, shows the user's credit and starts
 * purchases. onCreate builds the binding, session and loading dialog, then calls loadItems, which
 * resets the status views, passes any launch URI to DeepLinks, wires a fresh adapter and scroll
 * listener, and requests the current page. loadNextPage reuses the item service and token for
 * later pages. createTransaction posts an order, then either starts a PaymentHelper or launches
 * the given intent. onStart shows the credit from the cached MyApplication.extraValue, or fetches
 * the profile and caches the amount.
 */
package com.dorteren.smartinsta.Activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import dialogs.LoadingDialog
import com.baapp.instashop.R
import com.dorteren.smartinsta.MyApplication
import f8.DeepLinks
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import app.login.ApiClientProvider
import app.login.PrefsManager
import app.listeners.ActivityCallback
import app.listeners.ActivityCallbacks
import app.listeners.ClickDispatcher
import app.listeners.DispatchClickListener
import app.listeners.ItemSelectListener
import app.listeners.ItemsResponseHandler
import app.listeners.MenuClickListener
import app.listeners.StoreResponseCallback
import app.listeners.StoreScrollListener
import app.adapters.StoreAdapter
import q2.PaymentHelper
import api.ApiService
import api.ItemService
import t2.ActivityStoreBinding
import com.google.gson.JsonObject
import app.listeners.StorePurchaseListener

class StoreActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_NONE = 0
    }

    /**
     * Assigned in onCreate before any view is touched; as a lateinit property, reading it earlier
     * throws.
     */
    lateinit var binding: ActivityStoreBinding
    @JvmField
    var session: PrefsManager? = null

    @JvmField

    var isLoading = false
    @JvmField
    var isFirstLoad = false
    /**
     * Starts at 1, and both loadItems and loadNextPage send it unchanged; nothing in this class
     * advances it.
     */
    @JvmField
    var currentPage = 1
    @JvmField
    var selectedItemId = 0

    var layoutManager: GridLayoutManager? = null
    var itemService: ItemService? = null
    @JvmField
    var itemAdapter: StoreAdapter? = null
    @JvmField
    var paymentHelper: PaymentHelper? = null
    @JvmField
    var loadingDialog: LoadingDialog? = null
    /**
     * Shared by the first-page and next-page requests so both hit the same endpoint.
     */
    val itemsPath = "/api/items"
    @JvmField
    val paymentRequestCode = 1001
    val defaultValue = ""
    /**
     * Overwritten from each successful transaction response and copied into
     * MyApplication.trackingCode.
     */
    var trackingCode = defaultValue
    val redirectUrl = defaultValue
    /**
     * Decides the payment branch in createTransaction by exact, case-sensitive comparison.
     */
    @JvmField
    var marketName = defaultValue
    @JvmField
    var sku = defaultValue
    @JvmField
    var payload = defaultValue
    /**
     * Field initializers run at construction, before onCreate, so the listener receives the
     * activity before binding or session exist.
     */
    @JvmField
    val purchaseListener = StorePurchaseListener(this)

    /**
     * Can be called more than once: it replaces the adapter and layout manager, so the list
     * restarts from an empty adapter.
     */
    fun loadItems() {
        binding.loadingView.start()
        binding.tvError.visibility  = View.GONE
        binding.tvAgain.visibility  = View.GONE
        binding.tvNoItem.visibility = View.GONE
        // Deep-link errors are swallowed so a malformed launch URI never stops the item list from
        // loading.
        intent?.data?.let { uri ->
            try {
                DeepLinks.getInstance(this).handle(uri, ActivityCallback(this))
            } catch (_: Exception) {
            }
        }

        layoutManager = GridLayoutManager(applicationContext, 1)
        binding.rvList.setHasFixedSize(false)
        binding.rvList.layoutManager = layoutManager
        itemAdapter = StoreAdapter(applicationContext, ItemSelectListener(this))
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.rvList.adapter = itemAdapter
        // Clearing first keeps repeated calls from stacking several scroll listeners on the same
        // list.
        binding.rvList.clearOnScrollListeners()
        binding.rvList.addOnScrollListener(StoreScrollListener(this, layoutManager))

        // Requires session to be set, which onCreate does before calling loadItems; otherwise the
        // !! throws.
        itemService = ApiClientProvider.getClient()!!.create(ItemService::class.java)
        itemService!!.fetchItems(itemsPath, session!!.getToken(), currentPage)
            .enqueue(ItemsResponseHandler(this))
    }

    /**
     * Depends on loadItems having created itemService; its response goes to StoreResponseCallback
     * rather than ItemsResponseHandler.
     */
    fun loadNextPage() {
        itemService!!.fetchItems(itemsPath, session!!.getToken(), currentPage)
            .enqueue(StoreResponseCallback(this))
    }

    val resultCallback = ActivityCallback(this)

    /**
     * 请求打开订单支付页面
     */
    fun openCheckPayment(token: String) {
        // The pending flag is raised before the payment-check screen starts, and that screen
        // receives the shared tracking code, not this activity's field.
        MyApplication.isPaymentPending = true
        MyApplication.AppLogger.log("trackingCode: ${MyApplication.trackingCode}")
        startActivity(Intent(applicationContext, CheckPaymentActivity::class.java).apply {
            putExtra("token", token)
            putExtra("tracking_code", MyApplication.trackingCode)
        })
    }

    /**
     * Builds a body such as {"gateway":"x","item":7} for itemId 7 and gateway "x". Needs
     * loadingDialog and session, both created in onCreate.
     */
    fun createTransaction(itemId: Int, gateway: String, completionHandler: Intent?) {
        val itemService = ApiClientProvider.getClient()?.create(ApiService::class.java)
        val jsonObject = JsonObject()
        jsonObject.addProperty("gateway", gateway)
        jsonObject.addProperty("item", itemId)
        itemService!!.postWithToken("/api/transaction/store", jsonObject, session!!.getToken())
            .enqueue(object : ApiCallback<JsonObject> {
                override fun onResponse(
                    call: ApiCall<JsonObject>,
                    response: ApiResponse<JsonObject>
                ) {
                    // Hidden first on every response, so success and error paths both start with
                    // the dialog closed.
                    loadingDialog!!.hide()
                    if (response.isSuccessful && response.body() != null) {
                        val jsonObj = response.body()!!
                        // Reads data.tracking_code; a response without those fields throws inside
                        // this callback.
                        trackingCode = jsonObj["data"].asJsonObject["tracking_code"].asString
                        MyApplication.AppLogger.log("trackingCode: $trackingCode")
                        MyApplication.trackingCode = trackingCode
                        // Only these two exact market names take the in-app payment path; any
                        // other value, including empty, launches completionHandler.
                        if (marketName == "bazar" || marketName == "myket") {      //bazar/myket支付
                            loadingDialog!!.show()
                            // The old helper is released before a new one is made so only one
                            // helper is live, and onActivityResult and onDestroy act on the
                            // current one.
                            paymentHelper?.release()
                            paymentHelper = null // 清除旧实例
                            paymentHelper = PaymentHelper(this@StoreActivity, redirectUrl)
                            paymentHelper?.start(ActivityCallbacks(this@StoreActivity))
                        } else {
                            startActivity(completionHandler)
                        }
                    } else {
                        MyApplication.AppLogger.readResponseBody(response)
                        showLoadError()
                    }

                }

                // A network failure shows the same error views as an unsuccessful HTTP response.
                override fun onFailure(call: ApiCall<JsonObject>, t: Throwable) {
                    loadingDialog!!.hide()
                    showLoadError()
                }

            })
    }



    /**
     * Order matters: binding before views, session before loadItems reads the token, and the
     * dialog before any transaction hides or shows it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()

        session = PrefsManager(applicationContext)
        val dialog = LoadingDialog(this)
        val builder = AlertDialog.Builder(this)
        val loadingView = LayoutInflater.from(this).inflate(R.layout.loading_view, null)
        dialog.loadingView = loadingView.findViewById(R.id.loading_view)
        builder.setView(loadingView)
        // Not cancelable, so the user cannot dismiss the loading view while a request is running.
        builder.setCancelable(false) //禁用默认取消
        dialog.dialog = builder.create()
        loadingDialog = dialog
        loadItems()
        binding.tvAgain.setOnClickListener(ClickDispatcher(this, 5))
        binding.llGuide.setOnClickListener(DispatchClickListener(this, 3))
        binding.llSupport.setOnClickListener(MenuClickListener(this, 4))
    }

    override fun onStart() {
        super.onStart()
        // With US locale and pattern "#,###", 1500000.0 formats as "1,500,000" with no decimals.
        val decimalFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        decimalFormat.applyPattern("#,###")
        val apiService: ApiService?
        if (MyApplication.extraValue == null || MyApplication.extraValue == "" || MyApplication.extraValue == "null") {
            // Kept hidden until the profile response or failure arrives.
            binding.tvCredit.visibility = View.GONE
            val service = ApiClientProvider.getClient()
            apiService = service?.create(ApiService::class.java)
            apiService!!.getProfile("/api/user/profile", session!!.getToken())
                .enqueue(object : ApiCallback<JsonObject> {
                    override fun onResponse(
                        call: ApiCall<JsonObject>,
                        response: ApiResponse<JsonObject>
                    ) {
                        binding.loadingViewCredit.stop()
                        binding.tvCredit.visibility = View.VISIBLE
                        MyApplication.AppLogger.log("response1: ${response.raw().message()}")
                        if (response.isSuccessful && response.body() != null) {
                            val jsonObj = response.body()!!
                            with(jsonObj["data"].asJsonObject) {
                                val creditAmount = this["credit_amount"].asString
                                val decimalFormat =
                                    NumberFormat.getInstance(Locale.US) as DecimalFormat
                                decimalFormat.applyPattern("#,###")
                                val creditText = "${getString(R.string.your_credit)}: ${
                                    decimalFormat.format(creditAmount.toDouble())
                                } ${getString(R.string.toman)}"
                                binding.tvCredit.text = creditText
                                // Caching the raw amount lets later onStart calls take the else
                                // branch and skip the network.
                                MyApplication.extraValue = creditAmount
                            }
                        } else {
                            binding.tvCredit.text = getString(R.string.unknown)
                        }
                    }

                    override fun onFailure(call: ApiCall<JsonObject>, t: Throwable) {
                        binding.loadingViewCredit.stop()
                        binding.tvCredit.visibility = View.VISIBLE
                        binding.tvCredit.text = getString(R.string.unknown)
                        MyApplication.AppLogger.log("response2: $t")
                    }
                })
        } else {
            binding.loadingViewCredit.stop()
            binding.tvCredit.visibility = View.VISIBLE
            val creditText = "${getString(R.string.your_credit)}: ${
                decimalFormat.format(MyApplication.extraValue.toDouble())
            } ${getString(R.string.toman)}"
            binding.tvCredit.text = creditText
        }

    }

    /**
     * Stops the list spinner and shows the error and try-again views while keeping the no-items
     * text hidden.
     */
    fun showLoadError() {
        binding.loadingView.stop()
        binding.tvError.visibility = View.VISIBLE
        binding.tvAgain.visibility = View.VISIBLE
        binding.tvNoItem.visibility = View.GONE
    }

    /**
     * Wrapping the context sends this activity's view inflation through ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // With no helper the method returns at once; otherwise the helper sees the result first,
        // and the default handling runs only when it reports the result as unhandled.
        val helper = paymentHelper ?: return
        if (!helper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here frees the payment helper when the screen is destroyed, and clearing the
        // field keeps any later callback from reaching it.
        paymentHelper?.release()
        paymentHelper = null
    }
}
