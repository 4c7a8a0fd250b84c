/*
 * Shows a single order built entirely from intent extras: name, id, link, count, price and status,
 * plus a reverse-order line when that extra is present. The order id is also kept as trackingCode.
 * The copy and back actions go to listener classes that get this activity and can read its public
 * fields.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ClickDispatcher
import app.listeners.DispatchClickListener
import app.listeners.MenuClickListener
import com.baapp.instashop.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/** One order's fields, with its tracking code and its address to copy. */
class OrderDetailsActivity : AppCompatActivity() {
    @JvmField var orderId: String? = null
    @JvmField var trackingCode: String? = null
    @JvmField val baseUrl = "https://shop.example"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        supportActionBar!!.hide()
        orderId = intent.getStringExtra("orderId")
        // The tracking code shown and copied is the order id itself.
        trackingCode = orderId
        // Gives comma grouping with no decimals, for example 1500000 → "1,500,000".
        val priceFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        priceFormat.applyPattern("#,###")
        findViewById<TextView>(R.id.tv_name).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_tracking_code).text = orderId
        findViewById<TextView>(R.id.tv_link).text = intent.getStringExtra("link")
        findViewById<TextView>(R.id.tv_count).text = "${intent.getStringExtra("count")} ${getString(R.string.pieces)}"
        findViewById<TextView>(R.id.tv_price).text =
            "${priceFormat.format(intent.getIntExtra("price", 0).toDouble())} ${getString(R.string.toman)}"
        findViewById<TextView>(R.id.tv_status).text = intent.getStringExtra("status")
        val reverseOrder = findViewById<TextView>(R.id.tv_reverse_order)
        // The reverse-order line is made visible only when the extra exists, and its value fills
        // the placeholder in the reverse_order string.
        if (intent.hasExtra("reverseOrder")) {
            reverseOrder.visibility = View.VISIBLE
            reverseOrder.text = getString(R.string.reverse_order, intent.getStringExtra("reverseOrder"))
        }
        findViewById<View>(R.id.tv_copy_code).setOnClickListener(ClickDispatcher(this, 2))
        findViewById<View>(R.id.tv_copy_link).setOnClickListener(DispatchClickListener(this, 1))
        findViewById<View>(R.id.iv_back).setOnClickListener(MenuClickListener(this, 1))
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
