/*
 * Shows a title and a text, both taken from intent extras, with a back button that closes the
 * screen.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.baapp.instashop.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/** A titled text, such as the terms or the privacy policy. */
class DescActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_desc)
        supportActionBar!!.hide()
        // An extra that is missing gives null, and the text view then shows nothing.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_desc).text = intent.getStringExtra("desc")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
