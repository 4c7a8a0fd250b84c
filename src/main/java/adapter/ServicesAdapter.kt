/*
 * Adapts plain platform strings and an ItemClickListener to the shared row adapter. Each string
 * becomes a ServiceModel built from that same string twice, in a new list, so later changes to
 * categories are not seen.
 */
package adapter

import android.content.Context
import app.login.PrefsManager
import com.dorteren.smartinsta.Model.ServiceModel

/**
 * The platform list of the services tab: the category list of app.adapters.ServicesAdapter, where
 * each row is one platform name.
 */
class ServicesAdapter(
    context: Context,
    categories: ArrayList<String>,
    preferences: PrefsManager,
    listener: ItemClickListener
) : app.adapters.ServicesAdapter(
    context,
    ArrayList(categories.map { ServiceModel(it, it) }),
    preferences,
    object : ServiceClickListener {
        override fun onItemClick(position: Int) = listener.onItemClick(position)
    }
) {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
