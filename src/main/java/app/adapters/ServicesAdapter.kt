/*
 * Lists ServiceModel rows in a RecyclerView. Each row is inflated from adapter_service and bound
 * with its name and with an icon chosen by BrandIcons.forService from its category. Taps report
 * the bound position through ServiceClickListener, and the class is open so that the string-list
 * adapter can build on it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.PrefsManager
import com.baapp.instashop.R
import com.dorteren.smartinsta.Model.ServiceModel
import icons.BrandIcons

/**
 * The categories of one platform: one row a category, shown by its name, with the category's icon.
 */
open class ServicesAdapter(
    private val context: Context,
    private val services: ArrayList<ServiceModel>,
    private val sessionManager: PrefsManager,
    private val listener: ServiceClickListener
) : RecyclerView.Adapter<ServicesAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_service, parent, false))
    }

    /**
     * The list is held as passed, not copied, so a caller that changes it must notify the adapter
     * before the change shows.
     */
    override fun getItemCount(): Int = services.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.nameView.text = services[position].name
        holder.iconView.setImageResource(BrandIcons.forService(services[position].category))
        // A new listener on each bind reports the position given to that bind.
        holder.itemView.setOnClickListener { listener.onItemClick(position) }
    }

    interface ServiceClickListener {
        fun onItemClick(position: Int)
    }
}
