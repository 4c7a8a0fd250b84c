/*
 * Lists the services of one platform category and starts the order screen for the one tapped.
 * onCreate reads the category and platform from the intent, binds the views, and calls
 * onActionClick. onActionClick hands those views to ServicesLoader.load, with showServices
 * receiving the loaded item list. showServices keeps only the items whose category is the platform
 * name plus this category. ItemClickHandler indexes that same filtered list, so a tapped position
 * names the row that was shown.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ServicesLoader
import app.adapters.ServiceAdapter
import app.listeners.ActionClickListener
import app.listeners.DispatchClickListener
import app.listeners.MenuClickListener
import app.login.PrefsManager
import com.baapp.instashop.R
import com.dorteren.smartinsta.Model.ItemModel
import com.github.loadingview.LoadingView
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/** The services of one category of one platform; a tap opens the order form. */
class Services3Activity : AppCompatActivity() {
    /**
     * Created in onCreate and dereferenced with !! in onActionClick and showServices, so those
     * must only run after onCreate.
     */
    private var sessionManager: PrefsManager? = null
    private var serviceCategory = ""
    private var serviceName = ""
    private lateinit var loadingView: LoadingView
    private lateinit var tvError: TextView
    private lateinit var tvAgain: TextView
    private lateinit var tvNoItem: TextView
    private lateinit var rvList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services3)
        supportActionBar!!.hide()
        sessionManager = PrefsManager(applicationContext)
        // getStringExtra gives null for a missing extra, and Kotlin's toString on a null String?
        // yields the text "null", so these fields never hold null.
        serviceCategory = intent.getStringExtra("serviceCategory").toString()
        serviceName = intent.getStringExtra("serviceName").toString()
        // Category first, then platform, for example "likes instagram".
        findViewById<TextView>(R.id.tv_title).text = "$serviceCategory $serviceName"
        loadingView = findViewById(R.id.loadingView)
        tvError = findViewById(R.id.tv_error)
        tvAgain = findViewById(R.id.tv_again)
        tvNoItem = findViewById(R.id.tv_no_item)
        rvList = findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(DispatchClickListener(this, 2))
        findViewById<View>(R.id.llGuide).setOnClickListener(ActionClickListener(this, 3))
        tvAgain.setOnClickListener(MenuClickListener(this, 2))
        onActionClick()
    }

    fun onActionClick() {
        // The loader is given the same loading, error, retry and empty views this screen shows,
        // and the lambda forwards whatever list it delivers to showServices.
        ServicesLoader.load(sessionManager!!, loadingView, tvError, tvAgain, tvNoItem) { showServices(it) }
    }

    private fun showServices(items: ArrayList<ItemModel>) {
        // Example: with serviceName "instagram", the category "instagram likes" contains it;
        // replace gives " likes", and trim gives "likes", so the item is kept only when
        // serviceCategory is "likes". replace removes every occurrence of the platform name, and a
        // null category throws at the !!.
        val services = ArrayList(items.filter {
            it.category!!.contains(serviceName) && it.category!!.replace(serviceName, "").trim() == serviceCategory
        })
        // With no match, the empty text is shown and the method returns before any adapter is set
        // on rvList.
        if (services.isEmpty()) {
            tvNoItem.visibility = View.VISIBLE
            return
        }
        // The adapter and the click handler get the same filtered list, which keeps adapter
        // positions and list indexes in step.
        rvList.adapter = ServiceAdapter(applicationContext, services, sessionManager!!, ItemClickHandler(services))
    }

    /** Opens the order form for the tapped service. */
    inner class ItemClickHandler(private val services: ArrayList<ItemModel>) : ServiceAdapter.ItemClickListener {
        override fun onItemClick(position: Int) {
            val service = services[position]
            val intent = Intent(this@Services3Activity, OrderActivity::class.java)
            intent.putExtra("id", service.id)
            // "serviceName" carries the platform, while "name" carries the service's own name; the
            // receiving screen reads each value by these keys.
            intent.putExtra("serviceName", serviceName)
            intent.putExtra("name", service.name)
            intent.putExtra("desc", service.desc)
            intent.putExtra("category", service.category)
            intent.putExtra("min", service.min)
            intent.putExtra("max", service.max)
            intent.putExtra("rate", service.rate)
            intent.putExtra("type", service.type)
            startActivity(intent)
        }
    }

    /**
     * The base context is wrapped before any view is inflated, so ViewPump's inflation
     * interceptors apply to every view this activity creates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
