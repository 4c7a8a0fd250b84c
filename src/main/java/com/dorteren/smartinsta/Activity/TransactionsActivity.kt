/*
 * Shows the user's transactions as a paged list. onActionClick resets the paging state, puts in an
 * empty TransactionsAdapter and requests page 1. The PaginationScrollListener requests each later
 * page once the last row is on screen. isLoading, isLastPage and currentPage are the state shared
 * between that listener and the callbacks, which are handed this activity; @JvmField exposes them
 * as plain public fields for Java code. showError replaces the list with the error view.
 */
package com.dorteren.smartinsta.Activity

import adapters.TransactionsAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import api.ItemService
import app.listeners.MenuClickListener
import app.listeners.TransactionsCallback
import app.listeners.TransactionsResponseCallback
import app.login.ApiClientProvider
import app.login.PrefsManager
import common.PaginationScrollListener
import databinding.ActivityTransactionsBinding
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The user's transactions, a page at a time: TransactionsResponseCallback takes the first page and
 * TransactionsCallback each next one.
 */
class TransactionsActivity : AppCompatActivity() {
    lateinit var binding: ActivityTransactionsBinding
    @JvmField var adapter: TransactionsAdapter? = null
    /**
     * While true, the scroll listener asks for no more pages. It is set in loadNextPage, and in
     * this file only onActionClick clears it.
     */
    @JvmField var isLoading = false
    @JvmField var isLastPage = false
    /**
     * This is the last page requested: 1 after onActionClick, 2 after the first scroll to the end,
     * and so on.
     */
    @JvmField var currentPage = 1
    @JvmField var lastPage = 1
    private var prefsManager: PrefsManager? = null
    private val transactionsPath = "/api/user/transactions"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        prefsManager = PrefsManager(applicationContext)
        val layoutManager = LinearLayoutManager(this)
        binding.listView.layoutManager = layoutManager
        binding.listView.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean = this@TransactionsActivity.isLastPage

            override fun isLoading(): Boolean = this@TransactionsActivity.isLoading

            override fun loadNextPage() {
                // The flag is set before the request goes out, so scroll events that arrive while
                // it is in flight do not request the same page again.
                this@TransactionsActivity.isLoading = true
                // The counter is raised before the fetch, so the request asks for the page after
                // the one shown; with currentPage at 1, it fetches page 2.
                currentPage++
                itemService().fetchTransactions(transactionsPath, prefsManager!!.getToken(), currentPage)
                    .enqueue(TransactionsCallback(this@TransactionsActivity))
            }

            override fun onScrollReset() {
            }
        })
        binding.tvAgain.setOnClickListener(MenuClickListener(this, 5))
        binding.ivBack.setOnClickListener { finish() }
        onActionClick()
    }

    /** Loads the list again from its first page. */
    fun onActionClick() {
        // The state is reset before the request, so a retry after an error or after the last page
        // starts cleanly from page 1.
        currentPage = 1
        isLoading = false
        isLastPage = false
        // A new, empty adapter drops the old rows, so the next scroll event sees the count fall
        // and calls onScrollReset. With a count of 0, no page 2 is requested until page 1 has
        // filled the list.
        adapter = TransactionsAdapter(this)
        binding.listView.adapter = adapter
        binding.errorView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        // The shimmer is the loading placeholder; showError hides it.
        binding.refreshLayout.startShimmer()
        itemService().fetchTransactions(transactionsPath, prefsManager!!.getToken(), currentPage)
            .enqueue(TransactionsResponseCallback(this))
    }

    fun showError() {
        binding.refreshLayout.hideShimmer()
        binding.progressView.visibility = View.GONE
        binding.listView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }

    /**
     * Builds a new ItemService proxy from the client on every call.
     */
    private fun itemService(): ItemService = ApiClientProvider.getClient().create(ItemService::class.java)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
