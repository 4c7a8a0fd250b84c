/*
 * Lists the distinct instagram categories found in the shared service list and opens
 * Services3Activity for the one tapped. onViewCreated binds the views and calls onActionClick,
 * which hands them to ServicesLoader.load with showServices receiving the item list. showServices
 * makes one ServiceModel per matching category. A tap sends that model's short name as
 * serviceCategory and SERVICE_NAME as serviceName, which is exactly the pair that the
 * Services3Activity filter matches.
 */
package com.dorteren.smartinsta.Fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ServicesLoader
import app.adapters.ServicesAdapter
import app.listeners.ActionClickListener
import app.login.PrefsManager
import com.baapp.instashop.R
import com.dorteren.smartinsta.Activity.Services3Activity
import com.dorteren.smartinsta.Model.ItemModel
import com.dorteren.smartinsta.Model.ServiceModel
import com.github.loadingview.LoadingView

/**
 * The first tab: the instagram categories, which the services tab leaves out, listed and opened
 * as Services2Activity lists and opens a platform's categories.
 */
class InstagramFragment : Fragment() {
    /**
     * Created in onViewCreated; onActionClick and showServices dereference it with !!, so they
     * must not run earlier.
     */
    @JvmField var preferences: PrefsManager? = null
    lateinit var loadingView: LoadingView
    lateinit var tvError: TextView
    lateinit var tvAgain: TextView
    lateinit var tvNoItem: TextView
    lateinit var rvList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_instagram, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = PrefsManager(requireContext())
        loadingView = view.findViewById(R.id.loadingView)
        tvError = view.findViewById(R.id.tv_error)
        tvAgain = view.findViewById(R.id.tv_again)
        tvNoItem = view.findViewById(R.id.tv_no_item)
        rvList = view.findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(requireContext())
        // The retry view is handed to ActionClickListener together with this fragment.
        tvAgain.setOnClickListener(ActionClickListener(this, 5))
        onActionClick()
    }

    fun onActionClick() {
        ServicesLoader.load(preferences!!, loadingView, tvError, tvAgain, tvNoItem) { showServices(it) }
    }

    private fun showServices(items: ArrayList<ItemModel>) {
        val services = ArrayList<ServiceModel>()
        for (item in items) {
            val category = item.category!!
            // The short name is the category with every SERVICE_NAME removed and trimmed, so
            // "instagram likes" gives "likes". A null category throws at the !!.
            val service = ServiceModel(category, category.replace(SERVICE_NAME, "").trim())
            // ServiceModel is a data class, so contains compares both fields. For example, the
            // categories "instagram likes", "instagram likes" and "tiktok views" give one row,
            // named "likes". Each contains call scans the list, so the work grows with the square
            // of the number of categories.
            if (category.contains(SERVICE_NAME) && !services.contains(service)) {
                services.add(service)
            }
        }
        if (services.isEmpty()) {
            tvNoItem.visibility = View.VISIBLE
            return
        }
        // The listener captures the same list the adapter shows, so a position indexes the tapped
        // row.
        rvList.adapter = ServicesAdapter(rvList.context, services, preferences!!, object : ServicesAdapter.ServiceClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(requireContext(), Services3Activity::class.java)
                // Services3Activity removes "instagram" from each item's category and compares the
                // rest with this short name, so "likes" matches "instagram likes" again.
                intent.putExtra("serviceCategory", services[position].name)
                intent.putExtra("serviceName", SERVICE_NAME)
                startActivity(intent)
            }
        })
    }

    companion object {
        const val INIT_FLAG = 0
        const val SERVICE_NAME = "instagram"
    }
}
