/*
 * Runs the main tabbed screen and the payment flows the store tab starts. Each tab click builds a
 * new fragment and replaces the container. Both purchase paths first create a server transaction
 * through createTransaction, which stores the returned tracking code in MyApplication before it
 * continues. A gateway path then opens the gateway intent. A market path sets sku and payload and
 * starts a fresh PaymentHelper whose callbacks get this activity. The gateway's return link comes
 * in through onCreate or onNewIntent and goes to DeepLinks.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import api.ApiService
import app.listeners.ActivityCallbacks
import app.listeners.MainCallbacks
import app.listeners.StorePurchaseListener
import app.login.ApiClientProvider
import app.login.PrefsManager
import com.baapp.instashop.R
import com.dorteren.smartinsta.Fragment.InstagramFragment
import com.dorteren.smartinsta.Fragment.ProfileFragment
import com.dorteren.smartinsta.Fragment.ServicesFragment
import com.dorteren.smartinsta.Fragment.StoreFragment
import com.dorteren.smartinsta.MyApplication
import com.google.gson.JsonObject
import dialogs.LoadingDialog
import f8.DeepLinks
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import q2.PaymentHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The signed-in app: the instagram, services, store and profile tabs. It also runs the payments
 * that the store tab starts, and takes the gateway's return link.
 */
class MainActivity : AppCompatActivity() {
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var prefsManager: PrefsManager? = null
    @JvmField var iabHelper: PaymentHelper? = null
    /**
     * sku and payload are public and are set just before the billing helper starts, so its
     * callbacks can read them.
     */
    @JvmField var sku = ""
    @JvmField var payload = ""
    @JvmField val requestCode = 1001
    @JvmField val purchaseListener = StorePurchaseListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar!!.hide()
        prefsManager = PrefsManager(applicationContext)
        loadingDialog = LoadingDialog.build(this)

        // The map holds factories, not fragments, so each tap gets a new fragment instance instead
        // of reusing an old one.
        val tabs = mapOf(
            R.id.tabInstagram to { InstagramFragment() },
            R.id.tabServices to { ServicesFragment() },
            R.id.tabStore to { StoreFragment() },
            R.id.tabProfile to { ProfileFragment() }
        )
        for ((tab, fragment) in tabs) {
            findViewById<View>(tab).setOnClickListener { showTab(fragment()) }
        }
        // After recreation, the fragment manager restores the tab that was showing, so the first
        // tab is added only on a fresh start.
        if (savedInstanceState == null) {
            showTab(InstagramFragment())
        }
        // The return link can arrive when the activity launches or, if it is already running,
        // through onNewIntent; both paths lead to the same handler.
        handleReturnLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleReturnLink(intent)
    }

    private fun showTab(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** The gateway sends the payer back here with return://payment_key2. */
    private fun handleReturnLink(intent: Intent?) {
        // An intent without data, such as a normal launch, does nothing.
        val uri = intent?.data ?: return
        DeepLinks.getInstance(this).handle(uri, ActivityCallbacks(this))
    }

    /** The gateway took the request for store item itemId: create its transaction and open the gateway. */
    fun verifyPayment(itemId: Int, gateway: String, count: String, gatewayIntent: Intent?) {
        // The gateway intent is started only after the server has created the transaction. If that
        // fails, a toast is shown and the gateway never opens.
        createTransaction(itemId, gateway) {
            startActivity(gatewayIntent)
        }
    }

    /** Buys store item itemId through a market's billing; the purchase reports to purchaseListener. */
    fun startPurchase(itemId: Int, market: String, purchasePayload: String, completion: Intent?) {
        loadingDialog!!.show()
        createTransaction(itemId, market) {
            // createTransaction hides the dialog before it calls onCreated, so the dialog is shown
            // again here while billing starts.
            loadingDialog!!.show()
            sku = itemId.toString()
            payload = purchasePayload
            // Any earlier helper is released before a new one is made, so only one billing
            // connection is open at a time.
            iabHelper?.release()
            iabHelper = PaymentHelper(this, "")
            iabHelper!!.start(MainCallbacks(this))
        }
    }

    fun payWithZarinpal(authority: String) {
        // Set before the check screen opens; CheckPaymentActivity clears it once it gets a
        // readable answer.
        MyApplication.isPaymentPending = true
        startActivity(Intent(applicationContext, CheckPaymentActivity::class.java).apply {
            putExtra("token", authority)
            putExtra("tracking_code", MyApplication.trackingCode)
        })
    }

    /**
     * Posts the gateway name and the item id. On success, the tracking code is stored in
     * MyApplication.trackingCode before onCreated runs, because later steps such as
     * payWithZarinpal read it from there.
     */
    private fun createTransaction(itemId: Int, gateway: String, onCreated: () -> Unit) {
        val body = JsonObject()
        body.addProperty("gateway", gateway)
        body.addProperty("item", itemId)
        ApiClientProvider.getClient().create(ApiService::class.java)
            .postWithToken("/api/transaction/store", body, prefsManager!!.getToken())
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    loadingDialog!!.hide()
                    val data = response.body()?.getAsJsonObject("data")
                    if (response.isSuccessful && data != null) {
                        MyApplication.trackingCode = data["tracking_code"].asString
                        onCreated()
                    } else {
                        MyApplication.AppLogger.readResponseBody(response)
                        MyApplication.AppLogger.showToast(applicationContext, getString(R.string.pay_fail))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    loadingDialog!!.hide()
                    MyApplication.AppLogger.showToast(applicationContext, getString(R.string.pay_fail))
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // "!= true" treats both a missing helper and a false result as not handled, and those
        // results go to the default handling.
        if (iabHelper?.handleActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing connection when the activity is destroyed and drops the reference
        // to it.
        iabHelper?.release()
        iabHelper = null
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
