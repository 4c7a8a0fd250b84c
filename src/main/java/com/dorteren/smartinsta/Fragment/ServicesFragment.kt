/*
 * Shows the service categories, optionally topped by an image slider, and opens Services2Activity
 * for the category the user taps. loadServices either reuses the service list cached in
 * PrefsManager, when that list is non-empty and its saved time is within ten minutes of now, or
 * fetches the list through ApiService. A fetched list keeps only the services the stored balance
 * can cover and is cached together with the time the request started. Both paths end in
 * showCategories, which turns each service into a category label, drops repeated labels and hands
 * the labels to ServicesAdapter. A failed fetch goes through showError, and its retry text calls
 * loadServices again.
 */
package com.dorteren.smartinsta.Fragment

import adapter.ServicesAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiService
import com.baapp.instashop.R
import com.dorteren.smartinsta.Activity.Services2Activity
import com.dorteren.smartinsta.Model.ImageSliderModel
import com.dorteren.smartinsta.Model.ItemModel
import com.dorteren.smartinsta.MyApplication
import com.denzcoskun.imageslider.ImageSlider
import com.github.loadingview.LoadingView
import databinding.FragmentServicesBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.core.content.ContextCompat
import app.ui.callbacks.ServiceItemClickListener
import app.login.ApiClientProvider
import app.login.PrefsManager
import utils.SliderListType
import com.google.gson.Gson
import z2.a_2
import java.lang.reflect.Type
import java.util.Date

class ServicesFragment : Fragment() {
    var adapter: ServicesAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * Set in onViewCreated and read with !! everywhere else, so loadServices and showCategories
     * must not run before onViewCreated.
     */
    @JvmField
    var preferences: PrefsManager? = null

    var binding: FragmentServicesBinding? = null

    /**
     * These are copied out of binding in onViewCreated, so later code does not go through the
     * nullable binding. They must be assigned before loadServices touches them.
     */
    lateinit var llSupport: LinearLayout
    lateinit var llGuide: LinearLayout
    lateinit var tvTitle: TextView
    lateinit var loadingView: LoadingView
    lateinit var tvError: TextView
    lateinit var tvAgain: TextView
    lateinit var tvNoItem: TextView
    lateinit var rvList: RecyclerView
    lateinit var imageSlider: ImageSlider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_services, container, false)

        // binding exists only between this call and onDestroyView, where it is set back to null.
        binding = FragmentServicesBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window = requireActivity().window
        // Clearing the translucent flag and asking the window to draw the system bar backgrounds
        // lets the statusBarColor set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.purple_500)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY


        preferences = PrefsManager(requireContext())

        llSupport = binding!!.llSupport
        tvTitle = binding!!.tvTitle
        tvAgain = binding!!.tvAgain
        tvError = binding!!.tvError
        tvNoItem = binding!!.tvNoItem
        loadingView = binding!!.loadingView
        rvList = binding!!.rvList
        imageSlider = binding!!.imageSlider
        llGuide = binding!!.llGuide

        // createFromAsset throws if the font file is missing from the assets.
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/font_bold.ttf")

        tvTitle.typeface = typeface

        llSupport.setOnClickListener {
            // Any failure to start the view intent, such as no app being able to open the link, is
            // swallowed, so the tap does nothing.
            try {
                val url = "https://support.example/en/contactus/"
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(urlIntent)
            } catch (e: Exception) {
            }
        }

        llGuide.setOnClickListener {
            try {
                val url = "https://support.example/en/faqs/"
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(urlIntent)
            } catch (e: Exception) {
            }
        }

        // The first load runs as soon as the views are bound. The retry text below repeats the
        // same call after an error.
        loadServices()

        tvAgain.setOnClickListener() {
            loadServices()
        }
    }

    /**
     * Public entry point that reloads the list in the same way as the retry text.
     */
    fun handleClick() {
        loadServices()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun loadServices() {
        loadingView.start()

        tvError.visibility = View.GONE
        tvAgain.visibility = View.GONE
        tvNoItem.visibility = View.GONE

        // A new layout manager is attached on every load, including reloads.
        layoutManager = LinearLayoutManager(context)
        rvList.setHasFixedSize(false)
        rvList.setLayoutManager(layoutManager)

        var itemModels = ArrayList<ItemModel>()

        // If reading the cached list throws, itemModels stays empty, which forces a network fetch
        // below.
        try {
            itemModels = preferences!!.cachedServices
        } catch (e: Exception) {
        }

        // Worked example: with a cache time of 1,000,000 ms and now at 1,500,000 ms, the
        // difference of 500,000 is under 600,000, so the cache is used. The negative bound also
        // accepts a clock that has moved back by less than ten minutes.
        val lastFetchedTime = preferences!!.cacheTime
        val now = Date().time

        // cached services are reused for up to ten minutes
        if (itemModels.size > 0 && now - lastFetchedTime < 10 * 60000 && now - lastFetchedTime > -10 * 60000) {
            loadingView.stop()
            // Reads the cached list from preferences again instead of passing itemModels on.
            showCategories(preferences!!.cachedServices)
        } else {
            // getClient may return null, and the !! on the next line then throws, so a client must
            // be available here.
            val apiService = ApiClientProvider.getClient()?.create(ApiService::class.java)
            val call: Call<ArrayList<ItemModel>> =
                apiService!!.fetchServices("/api/services/zarinpal", preferences!!.token)

            call.enqueue(object : Callback<ArrayList<ItemModel>> {
                override fun onResponse(call: Call<ArrayList<ItemModel>>, response: Response<ArrayList<ItemModel>>) {
                    try {
                        loadingView.stop()
                    } catch (e: Exception) {
                    }

                    if (response.isSuccessful && response.body() != null) {
                        // Stores now, captured before the request was sent, so the ten-minute
                        // window counts from the request's start.
                        preferences!!.saveCacheTime(now)

                        val arrayList = ArrayList<ItemModel>()
                        for (i in response.body()!!) {
                            // Keeps a service only when min times rate is at most the balance. For
                            // example, min 100 and rate 5 give 500, so the service is dropped with
                            // a balance of 400 and kept with 500. min, rate and balance must all
                            // be non-null.
                            if ((i.min!!.toInt() * i.rate!!.toInt()) <= preferences!!.balance!!.toInt())
                                arrayList.add(i)
                        }

                        // The cache holds the list already filtered by this balance, so a cache
                        // hit within ten minutes is not filtered again.
                        preferences!!.saveCachedServices(arrayList)

                        // A reply that comes after the user left only fills the cache.
                        if (!isAdded) return
                        showCategories(arrayList)
                    } else {
                        // For a failed HTTP status or an empty body, the body is logged and the
                        // error state with its retry text is shown.
                        MyApplication.AppLogger.readResponseBody(response)
                        ServicesFragment.showError(this@ServicesFragment)
                    }
                }

                override fun onFailure(call: Call<ArrayList<ItemModel>>, t: Throwable) {
                    ServicesFragment.showError(this@ServicesFragment)
                }
            })
        }
    }

    fun showCategories(arrayList63333: ArrayList<ItemModel>) {
        MyApplication.AppLogger.log("sliderStatus:" + preferences!!.preferences.getBoolean("slider_status", false))

        imageSlider.visibility = View.GONE

        // The slider appears only when the slider_status flag is stored as true; otherwise it
        // stays hidden.
        if (preferences!!.preferences.getBoolean("slider_status", false)) {
            imageSlider.visibility = View.VISIBLE

            val windowManager: WindowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = windowManager.defaultDisplay.width
            // Makes the slider half as tall as the screen is wide, for example 540 px on a 1080 px
            // wide display.
            val devicesHeight = size / 2
            var mlp = imageSlider.layoutParams
            mlp.height = devicesHeight
            imageSlider.layoutParams = mlp

            val imageList = ArrayList<a_2>()
            val linkList = ArrayList<String>()
            val gson = Gson()
            var list = ArrayList<ImageSliderModel>()
            val json = preferences!!.preferences.getString("slider_list", "")
            val type: Type = SliderListType().type
            // Parses the stored slider JSON into ImageSliderModel entries using the type from
            // SliderListType.
            list = gson.fromJson(json, type)
            for (i in list) {
                MyApplication.AppLogger.log("slider image:" + i.image)
                MyApplication.AppLogger.log("slider link:" + i.link)
                imageList.add(a_2(i.image))
                // The link list stays index-aligned with the image list, so a clicked slide maps
                // to its link. An entry without a link gets an empty one, whose tap does nothing.
                linkList.add(i.link ?: "")
            }

            imageSlider.a(imageList, x2.b_2.FIT)

            // The click listener gets the links, this fragment and the current service list.
            imageSlider.setItemClickListener(ServiceItemClickListener(linkList, this, arrayList63333))
        }

        val categories = ArrayList<String>()
        // Each category is trimmed and split on single spaces, and its last word becomes the
        // label. For example, "Buy Chat Gpt" gives "Gpt", which the rules below widen to "Chat
        // Gpt".
        for (i in 0 until arrayList63333.size) {
            var category = arrayList63333[i].category!!.trim().toString()
            val categories2 = category.split(" ")
            var category2 = categories2[categories2.size-1]

            // Each rule widens a trailing word into a two- or three-word name when the full
            // category contains that name. Once a rule has reassigned category2, later rules for
            // the same trailing word no longer match, so among those rules the first match wins.
            if (category2 == "تاک" && category.contains("تیک تاک"))
                category2 = "تیک تاک"
            if (category2 == "بوک" && category.contains("فیس بوک"))
                category2 = "فیس بوک"
            if (category2 == "هاوس" && category.contains("کلاب هاوس"))
                category2 = "کلاب هاوس"
            if (category2 == "کلود" && category.contains("ساند کلود"))
                category2 = "ساند کلود"
            if (category2 == "کلاد" && category.contains("ساند کلاد"))
                category2 = "ساند کلاد"
            if (category2 == "فایر" && category.contains("فری فایر"))
                category2 = "فری فایر"
            if (category2 == "سایت" && category.contains("خدمات سایت"))
                category2 = "خدمات سایت"
            if (category2 == "سایت" && category.contains("طراحی سایت"))
                category2 = "طراحی سایت"
            if (category2 == "اپلیکیشن" && category.contains("نصب اپلیکیشن"))
                category2 = "نصب اپلیکیشن"
            if (category2 == "اپلیکیشن" && category.contains("طراحی اپلیکیشن"))
                category2 = "طراحی اپلیکیشن"
            if (category2 == "اپلیکیشن" && category.contains("ساخت اپلیکیشن"))
                category2 = "ساخت اپلیکیشن"
            if (category2 == "بازار" && category.contains("کافه بازار"))
                category2 = "کافه بازار"
            if (category2 == "پلی" && category.contains("گوگل پلی"))
                category2 = "گوگل پلی"
            if (category2 == "جوان" && category.contains("رادیو جوان"))
                category2 = "رادیو جوان"
            if (category2 == "چت" && category.contains("اسنپ چت"))
                category2 = "اسنپ چت"
            if (category2 == "اکانت" && category.contains("خرید اکانت"))
                category2 = "خرید اکانت"
            if (category2 == "دیوتی" && category.contains("کالاف دیوتی"))
                category2 = "کالاف دیوتی"
            if (category2 == "آف" && category.contains("کال آف"))
                category2 = "کال آف"
            if (category2 == "دیوتی" && category.contains("کال آف دیوتی"))
                category2 = "کال آف دیوتی"
            if (category2 == "دیوتی" && category.contains("کال آف دیوتی"))
                category2 = "کال آف دیوتی"
            if (category2 == "دیوتی" && category.contains("کال آو دیوتی"))
                category2 = "کال آو دیوتی"
            if (category2 == "کلنز" && category.contains("کلش آف کلنز"))
                category2 = "کلش آف کلنز"
            if (category2 == "کلنز" && category.contains("کلش آو کلنز"))
                category2 = "کلش آو کلنز"
            if (category2 == "کلنس" && category.contains("کلش آف کلنس"))
                category2 = "کلش آف کلنس"
            if (category2 == "استیشن" && category.contains("پلی استیشن"))
                category2 = "پلی استیشن"
            if (category2 == "تی" && category.contains("چت جی پی تی"))
                category2 = "چت جی پی تی"
            if (category2 == "Gpt" && category.contains("Chat Gpt"))
                category2 = "Chat Gpt"
            if (category2 == "باکس" && category.contains("ایکس باکس"))
                category2 = "ایکس باکس"
            if (category2 == "هاب" && category.contains("گیت هاب"))
                category2 = "گیت هاب"
            if (category2 == "کارد" && category.contains("مستر کارد"))
                category2 = "مستر کارد"
            if (category2 == "کارت" && category.contains("مستر کارت"))
                category2 = "مستر کارت"

            // Only the first occurrence of a label is kept, so the labels stay in the order their
            // services first appear.
            if (!categories.contains(category2)) {
                MyApplication.AppLogger.log("Category2: "+category2)
                // Labels that contain "instagram", and a label that is a single space, are left
                // out.
                if (!category2.contains("instagram") && category2 != " ")
                    categories.add(category2)
            }
        }

        if (categories.size > 0) {

            // position indexes the categories list, and both extras carry the same label string.
            var listener = object : ServicesAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    val intent = Intent(requireContext(), Services2Activity::class.java)
                    intent.putExtra("service", categories[position])
                    intent.putExtra("serviceIcon", categories[position])
                    startActivity(intent)
                }
            }

            // A new adapter is built over the label list on every call.
            adapter = ServicesAdapter(requireContext(), categories, preferences!!, listener)

            try {
                rvList.setItemAnimator(DefaultItemAnimator())
                rvList.setAdapter(adapter)
            } catch (e: Exception) {
            }
        } else {
            // When no label survives, the loader is stopped and only the no-item message is shown.
            loadingView.stop()

            tvError.visibility = View.GONE
            tvAgain.visibility =  View.GONE
            tvNoItem.visibility = View.VISIBLE
        }
    }

    companion object {
        const val zero = 0

        @JvmStatic
        fun showError(ServicesFragment: ServicesFragment) {
            ServicesFragment.loadingView.stop()
            ServicesFragment.tvError.visibility = View.VISIBLE
            ServicesFragment.tvAgain.visibility = View.VISIBLE
            ServicesFragment.tvNoItem.visibility = View.GONE
        }
    }


}
