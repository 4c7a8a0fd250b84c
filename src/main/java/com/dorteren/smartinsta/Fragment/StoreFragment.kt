/*
 * Shows a store screen with a one-column grid of items and the user's credit. onCreateView builds
 * the binding by looking up each child view. onViewCreated then copies those views into lateinit
 * fields, sets up the preferences store and starts the first item request, so it must run before
 * onStart, loadItems or loadNextPage touch those fields. The credit comes from
 * MyApplication.extraValue when it is set; otherwise it is fetched from the profile endpoint and
 * stored there. loadItems rebuilds the list and enqueues page `page` with StoreLoadCallback, and
 * loadNextPage reuses the same service with StoreRefreshCallback.
 */
package com.dorteren.smartinsta.Fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.baapp.instashop.R
import com.dorteren.smartinsta.MyApplication
import com.github.loadingview.LoadingView
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.login.ApiClientProvider
import app.login.PrefsManager
import app.adapters.StoreAdapter
import app.ui.callbacks.GatewaySelectListener
import app.ui.callbacks.StoreLoadCallback
import app.ui.callbacks.StorePaginationListener
import app.ui.callbacks.StoreRefreshCallback
import api.ApiService
import api.ItemService
import app.listeners.ClickHandler
import databinding.FragmentStoreBinding
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class StoreFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView. The lateinit view fields below copy its
     * views in onViewCreated and still point at them after it is cleared.
     */
    var binding: FragmentStoreBinding? = null
    lateinit var tokenStore: PrefsManager
    lateinit var myContext: Context
    /**
     * Created only in loadItems. Calling loadNextPage first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storeService: ItemService
    @JvmField
    var page = 1
    @JvmField
    var hasMore = false
    val itemsPath = "/api/items"
    @JvmField
    var query = ""
    @JvmField
    var purchasePayload = ""
    @JvmField
    var pageCount = 0
    lateinit var layoutManager: GridLayoutManager
    @JvmField
    var isLoading = false
    lateinit var adapter: StoreAdapter

    var emptyText = ""

    lateinit var loadingView: LoadingView
    lateinit var tvError: TextView
    lateinit var tvAgain: TextView
    lateinit var tvNoItem: TextView
    lateinit var rvList: RecyclerView
    lateinit var llSupport: LinearLayout
    lateinit var llGuide: LinearLayout
    lateinit var loadingViewCredit: LoadingView
    lateinit var tvCredit: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store, container, false)

        // A missing child view aborts with the name of its resource id
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // This view is looked up only so that a missing id fails here. The result is not passed to
        // the binding.
        requireChild<LinearLayout>(R.id.ll_credit)
        val llGuide = requireChild<LinearLayout>(R.id.llGuide)
        val llSupport = requireChild<LinearLayout>(R.id.llSupport)
        val loadingView = requireChild<LoadingView>(R.id.loadingView)
        val loadingViewCredit = requireChild<LoadingView>(R.id.loadingViewCredit)
        val rvList = requireChild<RecyclerView>(R.id.rv_list)
        val tvAgain = requireChild<TextView>(R.id.tv_again)
        val tvCredit = requireChild<TextView>(R.id.tv_credit)
        val tvError = requireChild<TextView>(R.id.tv_error)
        val tvNoItem = requireChild<TextView>(R.id.tv_no_item)

        // The root is cast to LinearLayout, so any other root type in the layout throws
        // ClassCastException.
        binding = FragmentStoreBinding(
            view as LinearLayout,
            llGuide,
            llSupport,
            loadingView,
            loadingViewCredit,
            rvList,
            tvAgain,
            tvCredit,
            tvError,
            tvNoItem
        )


        return view
    }

    override fun onStart() {
        super.onStart()

        // Locale.US with "#,###" groups by commas and drops decimals, so 1234567.0 formats as
        // "1,234,567".
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        formatter.applyPattern("#,###")

        // An empty string, the literal "null" or null all mean no cached credit, which triggers
        // the profile request.
        if (MyApplication.extraValue == "" || MyApplication.extraValue == "null" || MyApplication.extraValue == null) {
            tvCredit.visibility = View.GONE
            val client = ApiClientProvider.getClient()
            // If the client is null, apiService is null and the `!!` on the next call throws.
            val apiService = client?.create(ApiService::class.java)

            val call1 = apiService!!.getProfile(
                "/api/user/profile",
                tokenStore.getToken()
            )
            call1.enqueue(object : Callback<JsonObject> {
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // The spinner is stopped and the text shown before the isAdded check, so the
                    // spinner ends even if the fragment has left.
                    loadingViewCredit.stop()
                    tvCredit.visibility = View.VISIBLE
                    if (!isAdded) return
                    tvCredit.text = getString(R.string.unknown)
                    "response2: $t".also { MyApplication.AppLogger.log(it) }
                }

                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    loadingViewCredit.stop()
                    tvCredit.visibility = View.VISIBLE
                    "response1: ${response.raw().code()}".also { MyApplication.AppLogger.log(it) }
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // Reads data.credit_amount from the body; if either field is missing,
                            // the callback throws. The string is cached in extraValue so later
                            // onStart calls skip the request.
                            val creditAmount =
                                it["data"].asJsonObject["credit_amount"].asString
                            val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                            formatter.applyPattern("#,###")
                            tvCredit.text =
                                "${myContext.getString(R.string.your_credit)}: ${formatter.format(creditAmount.toDouble())} ${myContext.getString(R.string.toman)}"
                            MyApplication.extraValue =
                                creditAmount
                            // Returning here skips the "unknown" text below. A failed status or a
                            // null body falls through to it.
                            return
                        }
                    }
                    // getString needs the fragment attached: the user may have left already.
                    if (!isAdded) return
                    tvCredit.text = getString(R.string.unknown)

                }

            })
        } else {
            loadingViewCredit.stop()
            tvCredit.visibility = View.VISIBLE
            tvCredit.text = "${getString(R.string.your_credit)}: ${
                formatter.format(
                    MyApplication.extraValue.toDouble()
                )
            } ${getString(R.string.toman)}"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.purple_500)
        // Assignment replaces every earlier systemUiVisibility flag with only the sticky immersive
        // flag.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY


        // Both fields must be set before loadItems below and before onStart, which read them.
        tokenStore = PrefsManager(requireContext())
        myContext = requireContext()

        loadingView = binding!!.loadingView
        tvError = binding!!.tvError
        tvAgain = binding!!.tvAgain
        tvNoItem = binding!!.tvNoItem
        rvList = binding!!.rvList
        loadingViewCredit = binding!!.loadingViewCredit
        tvCredit = binding!!.tvCredit
        llSupport = binding!!.llSupport
        llGuide = binding!!.llGuide

        loadItems()

        tvAgain.setOnClickListener {
            loadItems()
        }

        llGuide.setOnClickListener(ClickHandler(this, 11))

        llSupport.setOnClickListener {
                val packageName = myContext.packageName

                // First tries the app-scheme link built from the package name. If no activity
                // handles it, startActivity throws and the catch opens a web link instead.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("shopapp://app/${packageName}"))
                    startActivity(intent)

                } catch (e: Exception) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("https://api.whatsapp.com/send/?phone=15555550100&text&type=phone_number&app_absent=0"))
                    startActivity(intent)
                }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released here; the lateinit fields keep the old views.
        binding = null
    }

    /**
     * Used for the first load, the retry button and onActionClick. Each call makes a new layout
     * manager and adapter, so earlier items are dropped. It clears scroll listeners before adding
     * the pagination one, so retries do not stack listeners.
     */
    fun loadItems() {
        loadingView.start()
        tvError.visibility = View.GONE
        tvAgain.visibility = View.GONE
        tvNoItem.visibility = View.GONE
        layoutManager = GridLayoutManager(requireContext(), 1)
        rvList.setHasFixedSize(false)
        rvList.layoutManager = layoutManager
        adapter = StoreAdapter(requireContext(), GatewaySelectListener(this))
        rvList.itemAnimator = DefaultItemAnimator()
        rvList.adapter = adapter
        rvList.clearOnScrollListeners()
        rvList.addOnScrollListener(StorePaginationListener(this, layoutManager))


        val client = ApiClientProvider.getClient()
        // Stored in storeService so that loadNextPage can reuse it. A null client throws here.
        storeService = client!!.create(ItemService::class.java)
        storeService.fetchItems(itemsPath, tokenStore.getToken(), page)
            .enqueue(StoreLoadCallback(this))

    }

    /**
     * Requests the current `page` with the same path and token. It does not reset the adapter or
     * start the spinner; the results go to StoreRefreshCallback.
     */
    fun loadNextPage() {
        storeService.fetchItems(itemsPath, tokenStore.getToken(), page)
            .enqueue(StoreRefreshCallback(this))
    }

    fun onActionClick() {
        loadItems()
    }

    /**
     * Any exception from stopping the spinner is ignored, so the error text and retry button still
     * appear.
     */
    fun showError() {
        try {
            loadingView.stop()
        } catch (_: Exception) {

        }
        tvError.visibility = View.VISIBLE
        tvAgain.visibility = View.VISIBLE
        tvNoItem.visibility = View.GONE
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
