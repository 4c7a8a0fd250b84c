/*
 * Shows the one web page named by the starting intent. onCreate reads the address into currentUrl,
 * turns on JavaScript, sets UrlWebViewClient and a progress watcher, then calls loadPage. The
 * retry view is handed to ClickHandler with this activity. loadPage checks connectivity before it
 * loads anything.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ClickHandler
import app.listeners.UrlWebViewClient
import databinding.ActivityWebBinding
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/** A web page of the shop (help, guides, questions) inside the app. */
class WebActivity : AppCompatActivity() {
    lateinit var binding: ActivityWebBinding
    /**
     * This is null when the intent has no "url" extra. loadPage reads it on every call, so
     * assigning a new value changes what the next load opens.
     */
    @JvmField var currentUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        currentUrl = intent.getStringExtra("url")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = UrlWebViewClient(this)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress runs from 0 to 100: any value below 100, such as 40, shows the bar, and
                // 100 hides it.
                binding.progressView.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        binding.tvAgain.setOnClickListener(ClickHandler(this, 4))
        binding.ivBack.setOnClickListener { finish() }
        loadPage()
    }

    /** Loads the current address, or shows the error and retry when there is no network. */
    fun loadPage() {
        // activeNetworkInfo is null when no network is active, which takes the offline branch.
        val network = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (network != null && network.isConnected) {
            // When online, the !! throws a NullPointerException if no "url" extra was given.
            binding.webView.loadUrl(currentUrl!!)
        } else {
            // Offline: the page and the progress bar are hidden, and only the error view with its
            // retry is shown.
            binding.progressView.visibility = View.GONE
            binding.webView.visibility = View.GONE
            binding.errorView.visibility = View.VISIBLE
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
