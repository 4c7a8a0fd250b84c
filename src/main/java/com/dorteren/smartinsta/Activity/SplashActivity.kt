/*
 * Shows a launch screen that waits one second, checks for a Wi-Fi or mobile connection and fetches
 * app settings from the server with Retrofit before sending the user on. A successful response
 * with an active status and a matching package name has its contact, payment, price and slider
 * values saved in PrefsManager. The user then goes to MainActivity or LoginActivity depending on
 * login state. A package mismatch or a minimum valid version above 4 opens a bottom update dialog
 * with no way to skip it. A newer optional version shows a skippable dialog only when a launch
 * counter in preferences reaches 3, and the dialog lists only stores whose flag from the response
 * is on and whose app is installed.
 */
package com.dorteren.smartinsta.Activity

import androidx.core.content.ContextCompat
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.login.ApiClientProvider
import app.login.PrefsManager
import com.dorteren.smartinsta.Model.ImageSliderModel
import com.dorteren.smartinsta.Model.StartModel
import com.dorteren.smartinsta.MyApplication
import com.baapp.instashop.R
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.ArrayList
import api.ApiService
import databinding.ActivitySplashBinding

class SplashActivity : AppCompatActivity() {

    /**
     * Set in onCreate before anything else reads it; fetchSettings and the response callbacks use
     * it, so they must not run earlier.
     */
    lateinit var binding: ActivitySplashBinding
    /**
     * Created in onCreate; the response callback and openNextScreen dereference it with !!, so
     * both rely on onCreate having run first.
     */
    private var preferences: PrefsManager? = null
    @JvmField
    var appPackageName: String? = null
    /**
     * Server-supplied URL that the direct-download row opens and that is also saved to
     * preferences.
     */
    var downloadLink: String? = null
    /**
     * Each store flag starts true and is overwritten from the response before any dialog is built;
     * showUpdateDialog shows a store row only while its flag is true.
     */
    var googlePlay: Boolean? = true
    var cafeBazaar: Boolean? = true
    var myket: Boolean? = true
    var galaxyStore: Boolean? = true
    /**
     * Styles the system bars, binds the layout, hides all four messages and schedules the first
     * fetch; the retry label calls the same fetch again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing translucent status and enabling system-bar background drawing are needed for
        // the status and navigation colors set below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

        // Light status bar and navigation bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The theme must supply an action bar here, or the !! throws.
        supportActionBar!!.hide()

        preferences = PrefsManager(applicationContext)

        // All four messages start hidden so the screen shows none of them until fetchSettings
        // decides which to reveal.
        binding.tvAgain.setVisibility(View.GONE)
        binding.tvInternet.setVisibility(View.GONE)
        binding.tvDeactive.setVisibility(View.GONE)
        binding.tvError.setVisibility(View.GONE)


        // The fetch waits 1000 ms; if the activity is already finishing by then, for example after
        // the user backed out, no request is sent.
        Handler().postDelayed({
            if (isFinishing) return@postDelayed
            fetchSettings()
        }, 1000)


        // Retry shares fetchSettings, which resets every message before trying again, so repeated
        // taps start from the same clean screen.
        binding.tvAgain.setOnClickListener {
            fetchSettings()
        }


        // Math.floor(157.0) is 157.0, so the logged text always reads RondNum:157.0.
        val roundNum = Math.floor(157.0);
        MyApplication.AppLogger.log("RondNum:" + roundNum)

    }

    /**
     * Wrapping the base context with ViewPump makes views inflated by this activity pass through
     * ViewPump's interceptors.
     */
    protected override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Runs each attempt: hides the messages, checks connectivity, then either sends the settings
     * request or shows the no-internet message with retry.
     */
    fun fetchSettings() {
        binding.tvAgain.setVisibility(View.GONE)
        binding.tvInternet.setVisibility(View.GONE)
        binding.tvDeactive.setVisibility(View.GONE)
        binding.tvError.setVisibility(View.GONE)

        val check =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false

        // Only an active network of type Wi-Fi or mobile counts as connected; no active network,
        // or any other type such as Ethernet, leads to the no-internet branch.
        val activeNetwork: NetworkInfo? = check.activeNetworkInfo
        if (activeNetwork != null) {
            isConnected = activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE
        }

        if (isConnected) {

            // The loading view runs for the whole request, and both callbacks stop it before doing
            // anything else.
            binding.loadingView.start()


            // Because of the !!, a null client throws here instead of reaching the callbacks.
            val apiClient = ApiClientProvider.getClient()
            val apiService = apiClient?.create(ApiService::class.java)!!

            val call = apiService.getSetting(
                "/api/setting",
                "YOUR_API_KEY"
            )

            // On Android, Retrofit's enqueue runs the request off the main thread and delivers
            // these callbacks on the main thread, so they can change views directly.
            call.enqueue(object : Callback<StartModel> {
                override fun onResponse(
                    call: Call<StartModel>,
                    response: Response<StartModel>
                ) {
                    binding.loadingView.stop()

                    val data = response.body()
                    // Only a successful response with a parsed body continues; anything else shows
                    // the generic error with retry.
                    if (response.isSuccessful && data != null) {
                        // A false status shows only the deactivated message, with the retry label
                        // hidden; a null status throws from the !!.
                        if (data.data.status!!) {
                            // The values are copied into fields before branching so that
                            // showUpdateDialog, reachable from several branches below, can read
                            // them.
                            appPackageName = data.data.packageName
                            downloadLink = data.data.downloadLink
                            googlePlay = data.data.googlePlay
                            cafeBazaar = data.data.cafeBazaar
                            myket = data.data.myket
                            galaxyStore = data.data.galaxyStore

                            // The comparison is case-sensitive (ignoreCase false); a mismatch,
                            // including a null server package name, goes straight to the update
                            // dialog without the later option.
                            if (appPackageName.equals(packageName, false)) {
                                // A minimum valid version at or below 4 lets this build run; a
                                // higher one, such as 5, skips all saving and shows the dialog
                                // without the later option.
                                if (data.data.latestValidVersion!! <= 4) {
                                    preferences!!.setDownloadLink(downloadLink!!)
                                    preferences!!.setGiftCredit(data.data.giftCreditAmount!!)
                                    // Each optional setting is wrapped so that a null field, which
                                    // makes !! throw, stores "-" instead, and the settings after
                                    // it are still saved.
                                    try {
                                        preferences!!.setSupportTelegram(data!!.data.supportTelegram!!)
                                    } catch (e: Exception) {
                                        preferences!!.setSupportTelegram("-")
                                    }
                                    try {
                                        preferences!!.setSupportWhatsapp(data!!.data.supportWhatsapp!!)
                                    } catch (e: Exception) {
                                        preferences!!.setSupportWhatsapp("-")
                                    }
                                    try {
                                        preferences!!.setSupportSite(data!!.data.supportLink!!)
                                    } catch (e: Exception) {
                                        preferences!!.setSupportSite("-")
                                    }
                                    try {
                                        preferences!!.setTelegram(data.data.telegramChannel!!)
                                    } catch (e: Exception) {
                                        preferences!!.setTelegram("-")
                                    }
                                    try {
                                        preferences!!.setInstagram(data.data.instagramPage!!)
                                    } catch (e: Exception) {
                                        preferences!!.setInstagram("-")
                                    }
                                    try {
                                        preferences!!.setZarinpalMerchant(data.data.zarinpalMerchant!!)
                                    } catch (e: Exception) {
                                        preferences!!.setZarinpalMerchant("-")
                                    }
                                    try {
                                        preferences!!.setMaxPrice(data.data.maxPriceShow!!)
                                    } catch (e: Exception) {
                                        preferences!!.setMaxPrice("-")
                                    }
                                    try {
                                        // The slider flag falls back to false, which also skips
                                        // building the slider list below.
                                        preferences!!.setSliderStatus(data.data.sliderStatus!!)
                                    } catch (e: Exception) {
                                        preferences!!.setSliderStatus(false)
                                    }

                                    // Saving List
                                    if (preferences!!.getSliderStatus()) {
                                        // Built only when the slider flag just stored reads back
                                        // true; when it is false no list is written at all.
                                        val mItemImageSlider: ArrayList<ImageSliderModel> = ArrayList<ImageSliderModel>()
                                        try {
                                            // A slot is added only when both its image and its
                                            // link are non-null, non-empty and not "-". Slots keep
                                            // their order one to five and skipped ones leave no
                                            // gap, so with only slots two and five valid the list
                                            // holds two items, two then five.
                                            if (data.data.sliderImageOne != "" && data.data.sliderImageOne != "-" && data.data.sliderImageOne != null && data.data.sliderLinkOne != "" && data.data.sliderLinkOne != "-" && data.data.sliderLinkOne != null) {
                                                val sliderModel = ImageSliderModel()
                                                sliderModel.setImage(data.data.sliderImageOne)
                                                sliderModel.setLink(data.data.sliderLinkOne)
                                                mItemImageSlider.add(sliderModel)
                                            }

                                        } catch (e: Exception) {

                                        }
                                        try {
                                            if (data.data.sliderImageTwo != "" && data.data.sliderImageTwo != "-" && data.data.sliderImageTwo != null && data.data.sliderLinkTwo != "" && data.data.sliderLinkTwo != "-" && data.data.sliderLinkTwo != null) {

                                                val sliderModel = ImageSliderModel()
                                                sliderModel.setImage(data.data.sliderImageTwo)
                                                sliderModel.setLink(data.data.sliderLinkTwo)
                                                mItemImageSlider.add(sliderModel)
                                            }

                                        } catch (e: Exception) {

                                        }
                                        try {
                                            if (data.data.sliderImageThree != "" && data.data.sliderImageThree != "-" && data.data.sliderImageThree != null && data.data.sliderLinkThree != "" && data.data.sliderLinkThree != "-" && data.data.sliderLinkThree != null) {

                                                val sliderModel = ImageSliderModel()
                                                sliderModel.setImage(data.data.sliderImageThree)
                                                sliderModel.setLink(data.data.sliderLinkThree)
                                                mItemImageSlider.add(sliderModel)
                                            }

                                        } catch (e: Exception) {

                                        }
                                        try {
                                            if (data.data.sliderImageFour != "" && data.data.sliderImageFour != "-" && data.data.sliderImageFour != null && data.data.sliderLinkFour != "" && data.data.sliderLinkFour != "-" && data.data.sliderLinkFour != null) {

                                                val sliderModel = ImageSliderModel()
                                                sliderModel.setImage(data.data.sliderImageFour)
                                                sliderModel.setLink(data.data.sliderLinkFour)
                                                mItemImageSlider.add(sliderModel)
                                            }

                                        } catch (e: Exception) {

                                        }
                                        try {
                                            if (data.data.sliderImageFive != "" && data.data.sliderImageFive != "-" && data.data.sliderImageFive != null && data.data.sliderLinkFive != "" && data.data.sliderLinkFive != "-" && data.data.sliderLinkFive != null) {

                                                val sliderModel = ImageSliderModel()
                                                sliderModel.setImage(data.data.sliderImageFive)
                                                sliderModel.setLink(data.data.sliderLinkFive)
                                                mItemImageSlider.add(sliderModel)
                                            }

                                        } catch (e: Exception) {

                                        }
                                        // The list, possibly empty, is saved in one call after all
                                        // five slots have been checked.
                                        preferences!!.setSliderListModel(mItemImageSlider)

                                    }

                                    // A newer optional version is offered only on some launches, not on each one
                                    if (data.data.latestVersion!! > 4) {
                                        // The counter is incremented and read back; at 3 it resets
                                        // to 0 and the dialog appears. Since the branch below
                                        // stores 2, the first launch that sees a newer version
                                        // goes from 2 to 3 and shows the dialog at once; later
                                        // launches go 0, 1, 2, 3, showing it again on every third
                                        // launch.
                                        var updateCount =
                                            preferences!!.getUpdateCount(2)
                                        preferences!!.setUpdateCount(updateCount!!.plus(1))
                                        var updateCountNew =
                                            preferences!!.getUpdateCount(2)
                                        if (updateCountNew!! >= 3) {
                                            preferences!!.setUpdateCount(
                                                0
                                            )
                                            // false makes the later option visible, so the user
                                            // can still continue to the next screen.
                                            showUpdateDialog(false)
                                        } else {
                                            openNextScreen()
                                        }
                                    } else {
                                        // Keeps the counter at 2 while no newer version exists, so
                                        // the next newer version triggers the dialog on its first
                                        // launch.
                                        preferences!!.setUpdateCount(2)
                                        openNextScreen()
                                    }
                                } else {
                                    showUpdateDialog(true)
                                }
                            } else {
                                showUpdateDialog(true)
                            }
                        } else {
                            binding.tvAgain.setVisibility(View.GONE)
                            binding.tvInternet.setVisibility(View.GONE)
                            binding.tvDeactive.setVisibility(View.VISIBLE)
                            binding.tvError.setVisibility(View.GONE)
                        }
                    } else {
                        showRetry()
                    }
                }

                // Network and parsing failures end here and show the same error-with-retry state
                // as an unsuccessful response.
                override fun onFailure(call: Call<StartModel>, t: Throwable) {
                    binding.loadingView.stop()
                    showRetry()
                }
            })
        } else {
            binding.loadingView.stop()

            // No connection: the retry label and the no-internet message show, and the generic
            // error stays hidden.
            binding.tvAgain.setVisibility(View.VISIBLE)
            binding.tvInternet.setVisibility(View.VISIBLE)
            binding.tvDeactive.setVisibility(View.GONE)
            binding.tvError.setVisibility(View.GONE)
        }
    }

    /**
     * Starts MainActivity when logged in and LoginActivity otherwise, then finishes so Back does
     * not return to the splash screen.
     */
    fun openNextScreen() {
        if (preferences!!.isLoggedIn()) {
            startActivity(Intent(applicationContext, MainActivity::class.java))
        } else {
            startActivity(Intent(applicationContext, LoginActivity::class.java))
        }
        finish()
    }

    /**
     * Shared by unsuccessful responses and failures: it shows retry plus the generic error message
     * and hides the other two.
     */
    private fun showRetry() {
        binding.tvAgain.setVisibility(View.VISIBLE)
        binding.tvInternet.setVisibility(View.GONE)
        binding.tvDeactive.setVisibility(View.GONE)
        binding.tvError.setVisibility(View.VISIBLE)
    }

    /**
     * isCancelable true hides the later option, leaving the store and download rows as the only
     * actions; false shows it. The calls at the end stop Back and outside touches from closing the
     * dialog in both cases.
     */
    private fun showUpdateDialog(isCancelable: Boolean) {
        val dialog = Dialog(this@SplashActivity)

        // The no-title feature must be requested before setContentView; the transparent background
        // lets the layout's own shape show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setContentView(R.layout.dialog_update)
        val dialogWindow: Window = dialog.window!!
        val wlp: WindowManager.LayoutParams = dialogWindow.attributes
        // Bottom gravity, full width and the animation style apply once the changed attributes are
        // assigned back to the window below.
        wlp.gravity = Gravity.BOTTOM
        wlp.windowAnimations = R.style.DialogAnimation
        dialogWindow.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogWindow.attributes = wlp


        val tvUpdateLater = dialog.findViewById(R.id.tv_update_later) as TextView
        var llDirectDownload = dialog.findViewById(R.id.ll_directdownload) as LinearLayout
        var llOtherMarket = dialog.findViewById(R.id.ll_othermarket) as LinearLayout
        var llGooglePlay = dialog.findViewById(R.id.ll_googleplay) as LinearLayout
        var llBazaar = dialog.findViewById(R.id.ll_bazaar) as LinearLayout
        var llMyket = dialog.findViewById(R.id.ll_myket) as LinearLayout
        var llGalaxyStore = dialog.findViewById(R.id.ll_galaxystore) as LinearLayout

        // All store rows start hidden, and each is shown only when its flag is true and
        // isPackageInstalled finds that store's app.
        llGooglePlay.setVisibility(View.GONE)
        llBazaar.setVisibility(View.GONE)
        llMyket.setVisibility(View.GONE)
        llGalaxyStore.setVisibility(View.GONE)

        if (googlePlay!!) {
            if (isPackageInstalled(applicationContext, "com.android.vending")) {
                llGooglePlay.setVisibility(View.VISIBLE)
            }
        }

        if (cafeBazaar!!) {
            if (isPackageInstalled(applicationContext, "com.farsitel.bazaar")) {
                llBazaar.setVisibility(View.VISIBLE)
            }
        }

        if (myket!!) {
            if (isPackageInstalled(applicationContext, "ir.mservices.market")) {
                llMyket.setVisibility(View.VISIBLE)
            }
        }


        if (galaxyStore!!) {
            if (isPackageInstalled(applicationContext, "com.sec.android.app.samsungapps")) {
                llGalaxyStore.setVisibility(View.VISIBLE)
            }
        }


        // When both cafeBazaar and myket are false, the other-market row is hidden too; the two
        // store rows are already hidden in that case.
        if (!cafeBazaar!! && !myket!!) {
            llBazaar.setVisibility(View.GONE)
            llMyket.setVisibility(View.GONE)
            llOtherMarket.setVisibility(View.GONE)
        }


        // Opens the server download link in whatever app handles ACTION_VIEW for it.
        llDirectDownload.setOnClickListener {
            val uri: Uri = Uri.parse(downloadLink)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        // Store rows build their URIs from appPackageName as sent by the server, so on a package
        // mismatch they point at the server's package, not the running one.
        llGooglePlay.setOnClickListener {
            val uri: Uri =
                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        llBazaar.setOnClickListener {
            val uri: Uri = Uri.parse("bazaar://details?id=" + appPackageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        llMyket.setOnClickListener {
            val uri: Uri = Uri.parse("myket://comment?id=" + appPackageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        llGalaxyStore.setOnClickListener {
            val uri: Uri =
                Uri.parse("https://galaxy.store/" + appPackageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }


        llOtherMarket.setOnClickListener {
            val uri: Uri =
                Uri.parse("https://downloads.example/install")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        if (isCancelable) {
            tvUpdateLater.setVisibility(View.GONE)
        } else {
            tvUpdateLater.setVisibility(View.VISIBLE)
        }

        // Starts the next activity and finishes this one before the dialog is dismissed.
        tvUpdateLater.setOnClickListener {
            openNextScreen()
            dialog.dismiss()

        }

        // Cancelling is always turned off, so only the later option closes the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val INIT_FLAG = 0
        /**
         * getPackageInfo throws NameNotFoundException when the package is absent, which becomes
         * false; a found package returns true.
         */
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            val packageManager: PackageManager = context.getPackageManager()
            var installed = false
            installed = try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            return installed
        }
    }

}
