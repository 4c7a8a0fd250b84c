/*
 * Lists the users referred by the current user, loading one page at a time as the list scrolls.
 * page and lastPage bound the scroll listener. The loading flag stops a second request while one
 * is still running. A progress row, a blank AffiliateModel marked by adapter.showLoading, sits at
 * the end while more pages remain. It is removed before each new page is appended. refresh starts
 * over with a new adapter.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ItemService
import app.adapters.AffiliateAdapter
import app.listeners.ClickDispatcher
import app.login.ApiClientProvider
import app.login.PrefsManager
import com.baapp.instashop.R
import com.dorteren.smartinsta.Model.AffiliateModel
import com.dorteren.smartinsta.Model.Data_AffiliateModel
import com.github.loadingview.LoadingView
import common.PaginationScrollListener
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The users who signed up with this user's invite code, a page at a time. */
class ReferralActivity : AppCompatActivity() {
    private var prefsManager: PrefsManager? = null
    private var adapter: AffiliateAdapter? = null
    /**
     * The page currently requested, counted from 1. lastPage comes from the meta field of each
     * reply.
     */
    private var page = 1
    private var lastPage = 1
    /**
     * Set before every request and cleared when a page is shown or fails. While it is true, the
     * scroll listener loads nothing.
     */
    private var loading = false
    private lateinit var loadingView: LoadingView
    private lateinit var tvError: TextView
    private lateinit var tvAgain: TextView
    private lateinit var tvNoItem: TextView
    private lateinit var rvList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)
        supportActionBar!!.hide()
        prefsManager = PrefsManager(applicationContext)
        loadingView = findViewById(R.id.loadingView)
        tvError = findViewById(R.id.tv_error)
        tvAgain = findViewById(R.id.tv_again)
        tvNoItem = findViewById(R.id.tv_no_item)
        rvList = findViewById(R.id.rv_list)
        val layoutManager = LinearLayoutManager(this)
        rvList.layoutManager = layoutManager
        rvList.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean = page >= lastPage

            override fun isLoading(): Boolean = loading

            // The flag is set before page is increased, so a scroll event during the request
            // cannot ask for the next page again.
            override fun loadNextPage() {
                loading = true
                page++
                loadPage()
            }

            override fun onScrollReset() {
            }
        })
        tvAgain.setOnClickListener(ClickDispatcher(this, 3))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        refresh()
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        // Also resets lastPage to 1, so the scroll listener stays idle until the first reply
        // brings the real last page.
        page = 1
        lastPage = 1
        loading = true
        // A new adapter drops all old rows, including any progress row.
        adapter = AffiliateAdapter(this)
        rvList.adapter = adapter
        loadingView.start()
        tvError.visibility = View.GONE
        tvAgain.visibility = View.GONE
        tvNoItem.visibility = View.GONE
        loadPage()
    }

    private fun loadPage() {
        ApiClientProvider.getClient().create(ItemService::class.java)
            .fetchAffiliates("/api/user/affiliates", prefsManager!!.getToken(), page)
            .enqueue(object : Callback<Data_AffiliateModel> {
                override fun onResponse(call: Call<Data_AffiliateModel>, response: Response<Data_AffiliateModel>) {
                    loadingView.stop()
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        showError()
                        return
                    }
                    showPage(body)
                }

                override fun onFailure(call: Call<Data_AffiliateModel>, t: Throwable) {
                    loadingView.stop()
                    showError()
                }
            })
    }

    private fun showPage(body: Data_AffiliateModel) {
        val adapter = adapter!!
        // The progress row that ended the list goes before the new page is added.
        if (adapter.showLoading) {
            adapter.showLoading = false
            adapter.items.removeAt(adapter.items.size - 1)
            // After removeAt, the size equals the removed row's index. For example, with 11 items
            // the progress row was at index 10; the size is now 10, so row 10 is reported as
            // removed.
            adapter.notifyItemRemoved(adapter.items.size)
        }
        // The empty view is shown only when no earlier rows exist and this page is empty, which
        // means page 1 came back with nothing.
        if (adapter.items.isEmpty() && body.data!!.isEmpty()) {
            tvNoItem.visibility = View.VISIBLE
            return
        }
        adapter.addItems(body.data!!)
        lastPage = body.meta!!.lastPage!!
        // With page 2 of 5 shown, 2 < 5, so a progress row is added. On page 5 none is added, and
        // isLastPage then stops further loads.
        if (page < lastPage) {
            adapter.showLoading = true
            adapter.items.add(AffiliateModel())
            adapter.notifyItemInserted(adapter.items.size - 1)
        }
        loading = false
    }

    private fun showError() {
        // Clearing the flag lets the retry button or a later scroll start a request again.
        loading = false
        tvError.visibility = View.VISIBLE
        tvAgain.visibility = View.VISIBLE
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
