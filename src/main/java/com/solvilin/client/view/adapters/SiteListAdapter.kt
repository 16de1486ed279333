/*
 * Shows each state name in a row. A debounced tap passes that state's name, the screen type string
 * the adapter was built with, and the state's city list to the GetSelectLocation callback. What
 * follows the tap is decided by the callback's implementer.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.SiteListRowModel
import com.solvilin.client.data.response.Sites
import com.solvilin.client.databinding.SiteListRowBinding
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * One row per state; a tap hands the state's cities to onSiteChildLocation.
 */
class SiteListAdapter(
    val context: Context,
    private val siteListRows: List<SiteListRowModel>?,
    val getSelectLocation: GetSelectLocation,
    val screenType: String,
    val siteListCount: Int,
    val favoriteSiteList: ArrayList<Sites>
) : RecyclerView.Adapter<SiteListAdapter.StateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        return StateViewHolder(SiteListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        // A null list counts as empty and gives zero rows.
        return siteListRows?.size ?: 0
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        // Binding only happens for positions below a nonzero count, which requires a non-null
        // list, so the !! holds here.
        val row = siteListRows!![position]
        holder.siteListRowBinding.stateName.text = row.stateName
        holder.siteListRowBinding.root.setOnSingleClickListener {
            getSelectLocation.onSiteChildLocation(row.stateName, screenType, row.cityList)
        }
    }

    class StateViewHolder(val siteListRowBinding: SiteListRowBinding) :
        RecyclerView.ViewHolder(siteListRowBinding.root)
}
