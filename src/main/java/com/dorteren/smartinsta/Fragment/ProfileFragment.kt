/*
 * Shows the signed-in user's profile screen and routes taps on its rows to the store, orders,
 * transactions, referral, help, support, social links and edit screens. onViewCreated styles the
 * window, builds the loading dialog, caches views from the binding and calls loadProfile. That
 * fetch runs asynchronously and fills the name, mobile and credit fields when it returns. onResume
 * triggers a fresh fetch only when MyApplication.initialized has been raised. A failed or empty
 * server answer clears the stored token and login flag and sends the user back to SplashActivity.
 */
package com.dorteren.smartinsta.Fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import androidx.core.content.ContextCompat

import dialogs.LoadingDialog

import com.baapp.instashop.R
import com.dorteren.smartinsta.Activity.StoreActivity
import com.dorteren.smartinsta.Activity.OrdersActivity
import com.dorteren.smartinsta.Activity.WebActivity
import com.dorteren.smartinsta.Activity.ReferralActivity
import com.dorteren.smartinsta.Activity.SplashActivity
import com.dorteren.smartinsta.Activity.TransactionsActivity
import com.dorteren.smartinsta.Activity.EditProfileActivity
import com.dorteren.smartinsta.MyApplication
import com.github.loadingview.LoadingView

import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Retrofit as ApiFactory
import retrofit2.Response as ApiResponse

import app.login.ApiClientProvider
import app.login.PrefsManager

import api.ApiService

import t2.FragmentProfileBinding

import com.google.gson.JsonNull
import com.google.gson.JsonObject

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class ProfileFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView. The binding getter throws outside
     * that window, so view access must stay inside it.
     */
    private var _binding: FragmentProfileBinding? = null
    private val binding get() = _binding!!

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var prefsManager: PrefsManager
    private lateinit var myContext: Context

    private lateinit var tvVersion: TextView
    private lateinit var tvNumber: TextView
    private lateinit var tvName: TextView
    private lateinit var tvCredit: TextView

    private lateinit var llCredit: LinearLayout
    private lateinit var llCenter: LinearLayout
    private lateinit var llSeller: LinearLayout
    private lateinit var llReferral: LinearLayout
    private lateinit var llTransaction: LinearLayout
    private lateinit var llSupport: LinearLayout
    private lateinit var llLogout: LinearLayout
    private lateinit var llOrder: LinearLayout
    private lateinit var llHelp: LinearLayout

    private lateinit var cvTelegram: CardView
    private lateinit var cvInstagram: CardView
    private lateinit var ivEdit: ImageView

    /**
     * Stays "-" until a profile response carries a non-null "code". After that it keeps the last
     * received value.
     */
    var code = "-"

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Assign views and set up listeners here, using the initialized binding object
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears translucency and lets the activity draw its own status bar background, so the
        // purple_500 colour set on the next lines actually shows.
        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.purple_500)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // Initialize helpers
        val hostActivity = requireActivity()
        // Builds a non-cancelable AlertDialog around the loading_view layout and hands both the
        // dialog and its LoadingView to LoadingDialog. The back button therefore cannot dismiss it
        // while a request is pending.
        loadingDialog = LoadingDialog(hostActivity)
        val builder = AlertDialog.Builder(hostActivity)
        val loadingLayout = LayoutInflater.from(hostActivity).inflate(R.layout.loading_view, null)
        loadingDialog.loadingView = loadingLayout.findViewById<LoadingView>(R.id.loading_view)
        builder.setView(loadingLayout)
        builder.setCancelable(false)
        loadingDialog.dialog = builder.create()
        prefsManager = PrefsManager(requireContext())
        myContext = requireContext()

        // Assign views from the binding object to your lateinit properties
        tvVersion = binding.tvVersion
        tvNumber = binding.tvNumber
        tvName = binding.tvName
        tvCredit = binding.tvCredit
        llCredit = binding.llCredit
        llCenter = binding.llCenter
        llSeller = binding.llSeller
        llReferral = binding.llReferral
        llTransaction = binding.llTransaction
        llSupport = binding.llSupport
        llLogout = binding.llLogout
        llOrder = binding.llOrder
        cvTelegram = binding.cvTelegram
        cvInstagram = binding.cvInstagram
        ivEdit = binding.ivEdit
        llHelp = binding.llHelp

        // Now that views are initialized, call your functions
        loadProfile()

        tvVersion.typeface =
            Typeface.createFromAsset(requireContext().assets, "fonts/font_english.ttf")
        tvVersion.text = "Version: instashop-1.3-dr"

        llCredit.setOnClickListener {
            requireActivity().startActivity(Intent(context, StoreActivity::class.java))
        }

        val telegramLink: String? = prefsManager.preferences.getString("telegramchannel", "")
        val instaLink: String? = prefsManager.preferences.getString("instagrampage", "")

        // The Telegram card is hidden when the stored link is empty, "-", the literal text "null",
        // or absent. Hiding either card also hides the shared llCenter row.
        if (telegramLink.equals("", false) || telegramLink.equals("-", false) || telegramLink.equals(
                "null", false
            ) || telegramLink == "null" || telegramLink.equals(null, false) || null == telegramLink
        ) {
            cvTelegram.visibility = View.GONE
            llCenter.visibility = View.GONE
        }

        if (instaLink.equals("", false) || instaLink.equals("-", false) || instaLink.equals(
                "null", false
            ) || instaLink == "null" || instaLink.equals(null, false) || null == instaLink
        ) {
            cvInstagram.visibility = View.GONE
            llCenter.visibility = View.GONE
        }

        // The links are read once when the view is created. A preference change after that only
        // takes effect the next time the view is built.
        cvInstagram.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(instaLink ?: "")))
        }

        cvTelegram.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink ?: "")))
        }

        llSupport.setOnClickListener {
            MyApplication.AppLogger.showSupportDialog(requireActivity(), prefsManager)
        }

        llHelp.setOnClickListener {
            requireActivity().startActivity(Intent(context, WebActivity::class.java).putExtra("url", "https://support.example/en/faqs/"))
        }

        llSeller.visibility = View.GONE

        llReferral.setOnClickListener {
            requireActivity().startActivity(Intent(context, ReferralActivity::class.java))
        }

        llTransaction.setOnClickListener {
            requireActivity().startActivity(Intent(context, TransactionsActivity::class.java))
        }

        llOrder.setOnClickListener {
            requireActivity().startActivity(Intent(context, OrdersActivity::class.java))
        }

        // Logout clears the token and the login flag before launching SplashActivity. Finishing
        // the host activity removes this screen from the back stack.
        llLogout.setOnClickListener {
            prefsManager.token = ""
            prefsManager.isLoggedIn = false
            requireActivity().startActivity(Intent(context, SplashActivity::class.java))
            requireActivity().finish()
        }
    }

    /**
     * MyApplication.initialized acts as a one-shot signal. It is reset before reloading, so one
     * raise of the flag causes exactly one extra fetch.
     */
    override fun onResume() {
        super.onResume()
        if (MyApplication.initialized) {
            MyApplication.initialized = false
            loadProfile()
        }
    }

    /**
     * Shows the blocking dialog, then enqueues GET /api/user/profile with the stored token. Each
     * callback path hides the dialog again.
     */
    private fun loadProfile() {
        loadingDialog.show()

        val apiFactory: ApiFactory? = ApiClientProvider.getClient()
        val instaService = apiFactory?.create(ApiService::class.java)

        val instaCall: ApiCall<JsonObject> =
            instaService!!.getProfile("/api/user/profile", prefsManager.token)

        instaCall.enqueue(object : ApiCallback<JsonObject> {
            override fun onResponse(
                call: ApiCall<JsonObject>, response: ApiResponse<JsonObject>
            ) {
                loadingDialog.hide()
                // Logs the HTTP status, e.g. 200 or 401, before any branching, so every response
                // that arrives is recorded.
                MyApplication.AppLogger.log("response1: " + response.raw().code())

                if (response.isSuccessful) {

                    val jsonObject2 = response.body()

                    var name = ""
                    var family = ""

                    if (jsonObject2 != null) {
                        // Assumes "data" is a JSON object. The "name", "family" and "code" fields
                        // are each read only when they are not JSON null.
                        val jsonData2 = jsonObject2["data"].asJsonObject

                        if (jsonData2["name"] !is JsonNull) {
                            name = jsonData2["name"].asString
                        }

                        if (jsonData2["family"] !is JsonNull) {
                            family = jsonData2["family"].asString
                        }

                        if (jsonData2["code"] !is JsonNull) {
                            code = jsonData2["code"].asString
                        }

                        // Unlike the fields above, "mobile" and "credit_amount" are read without a
                        // null check.
                        val number = jsonData2["mobile"].asString
                        val creditValue = jsonData2["credit_amount"].asString

                        // Uses a US locale so grouping uses commas whatever the device language.
                        // With "#,###", a credit of "1500000" shows as 1,500,000, and "2500.6"
                        // rounds to 2,501.
                        val formatter = NumberFormat.getInstance(Locale("en", "US")) as DecimalFormat
                        formatter.applyPattern("#,###")

                        // Falls back to the no_name string only when both parts are empty. With
                        // only "family" set, the text is " Smith", with a leading space.
                        if (name == "" && family == "") {
                            tvName.text = myContext.getString(R.string.no_name)
                        } else {
                            tvName.text = "$name $family"
                        }

                        tvNumber.text = number
                        tvCredit.text =
                            "${myContext.getString(R.string.your_credit)}: ${formatter.format(creditValue.toDouble())} ${myContext.getString(R.string.toman)}"

                        // Publishes the raw, unformatted credit string for other screens through
                        // MyApplication.
                        MyApplication.extraValue = creditValue
                        // Returning here skips the session reset below. Only a successful response
                        // with a body counts as a valid session.
                        return
                    }
                }

                // Unsuccessful or empty response: clear the session and restart
                // (not once the user has left this fragment, as on a rotation: its new instance
                // asks again).
                if (!isAdded) return
                // Reached for a non-2xx status or a 2xx response with a null body. Either way the
                // stored session is cleared.
                showErrorToast()

                prefsManager.token = ""
                prefsManager.isLoggedIn = false
                startActivity(Intent(context, SplashActivity::class.java))
                activity!!.finish()
            }

            override fun onFailure(
                call: ApiCall<JsonObject>, t: Throwable
            ) {
                // A network or parsing failure only shows the toast. The token is kept so a later
                // attempt can succeed.
                loadingDialog.hide()
                MyApplication.AppLogger.log("response2: $t")
                if (!isAdded) return
                showErrorToast()
            }
        })

        // Passes whatever tvNumber currently shows. Before the first successful response, that is
        // the layout's initial text.
        ivEdit.setOnClickListener {
            val intent = Intent(context, EditProfileActivity::class.java)
            intent.putExtra("number", tvNumber.text.toString())
            startActivity(intent)
        }
    }

    /**
     * Uses requireContext and getString, so it must only run while the fragment is attached. The
     * isAdded checks in the callbacks enforce this.
     */
    fun showErrorToast() {
        MyApplication.AppLogger.showToast(
            requireContext(),
            getString(R.string.error_try_again_message)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the binding so the destroyed view hierarchy is not kept reachable through this
        // fragment.
        _binding = null
    }
}
