/*
 * Checks whether a gateway payment went through. refresh clears the result views, starts the
 * loading animation, and posts the tracking code and the gateway authority that came as intent
 * extras. A readable reply clears the app-wide pending-payment flag. A "paid" status also stores
 * the credited amount in MyApplication. Any other reply shows the error text and the retry view.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.ApiService
import app.listeners.ClickDispatcher
import app.listeners.ClickHandler
import app.login.ApiClientProvider
import app.login.PrefsManager
import com.baapp.instashop.R
import com.dorteren.smartinsta.MyApplication
import com.github.loadingview.LoadingView
import com.google.gson.JsonObject
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server whether the transaction of the tracking code was paid, with the gateway's
 * authority; a paid one has raised the credit.
 */
class CheckPaymentActivity : AppCompatActivity() {
    private lateinit var loadingView: LoadingView
    private lateinit var tvStatus: TextView
    private lateinit var tvError: TextView
    private lateinit var tvAgain: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_payment)
        supportActionBar!!.hide()
        loadingView = findViewById(R.id.loadingView)
        tvStatus = findViewById(R.id.tv_status)
        tvError = findViewById(R.id.tv_error)
        tvAgain = findViewById(R.id.tv_again)
        // tvAgain becomes visible only through showError, so a retry is offered only after a
        // failed or unreadable check.
        tvAgain.setOnClickListener(ClickDispatcher(this, 0))
        findViewById<View>(R.id.tv_close).setOnClickListener(ClickHandler(this, 0))
        refresh()
    }

    /**
     * Can run again after a failure: it hides the status, error and retry views before each
     * request, so only the newest result is shown.
     */
    fun refresh() {
        loadingView.start()
        tvStatus.visibility = View.GONE
        tvError.visibility = View.GONE
        tvAgain.visibility = View.GONE
        val body = JsonObject()
        // MainActivity.payWithZarinpal sets both extras. "token" carries the gateway authority,
        // and "tracking_code" carries the code that createTransaction stored.
        body.addProperty("tracking_code", intent.getStringExtra("tracking_code"))
        body.addProperty("authority", intent.getStringExtra("token"))
        ApiClientProvider.getClient().create(ApiService::class.java)
            .postWithToken("/api/transaction/verify", body, PrefsManager(applicationContext).getToken())
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    loadingView.stop()
                    val data = response.body()?.getAsJsonObject("data")
                    if (!response.isSuccessful || data == null) {
                        showError()
                        return
                    }
                    // The pending flag is cleared for any readable answer, paid or not. Only a
                    // network failure or an unreadable reply leaves it set.
                    MyApplication.isPaymentPending = false
                    // Only the exact string "paid" counts as paid; any other status is shown as a
                    // failed payment.
                    val paid = data["status"].asString == "paid"
                    if (paid) {
                        // credit_amount is kept as a string in MyApplication.extraValue.
                        MyApplication.extraValue = data["credit_amount"].asString
                    }
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.setText(if (paid) R.string.pay_success else R.string.pay_fail)
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    loadingView.stop()
                    showError()
                }
            })
    }

    private fun showError() {
        tvError.visibility = View.VISIBLE
        tvAgain.visibility = View.VISIBLE
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
