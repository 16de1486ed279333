/*
 * Keeps the single selection in two fields. The city id lets bind restore the check state on any
 * recycled row, and the last selected row binding lets a new check uncheck the old row directly.
 * Every bind resets star visibility, check state and label, then replaces the name, checkbox and
 * star listeners. Checks, unchecks and star taps are all reported to GetSelectLocation.
 */
package com.solvilin.client.view.adapters.site

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.City
import com.solvilin.client.databinding.SiteChildRowBinding
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.view.activity.SiteScreenType
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener

/**
 * The cities of one state, one checked at a time; on SiteChange each row has a favourite star.
 */
class SiteChildAdapter(
    val activity: Activity,
    val getSelectLocation: GetSelectLocation,
    private val cityList: ArrayList<City>,
    val screenType: String
) : RecyclerView.Adapter<SiteChildAdapter.ChildViewHolder>() {

    /**
     * The row view last drawn as selected, kept so a new check can clear it without a rebind.
     * After scrolling it may show another city, which bind has already unchecked.
     */
    private var lastSelectedBinding: SiteChildRowBinding? = null
    /**
     * Id of the checked city, or null when none is; bind compares against this so the selection
     * outlives view recycling.
     */
    private var selectedCityID: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return ChildViewHolder(SiteChildRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return cityList.size
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        holder.bind(cityList[position])
    }

    inner class ChildViewHolder(private val siteChildBinding: SiteChildRowBinding) :
        RecyclerView.ViewHolder(siteChildBinding.root) {

        fun bind(city: City) {
            val avertaSemiBoldFont = getAvertaSemiBoldFont(activity)
            val avertaRegularFont = getAvertaRegularFont(activity)

            // Stars show only when the screen type equals SiteChange's value; Sites or any other
            // string hides them.
            if (screenType == SiteScreenType.SiteChange.value) {
                siteChildBinding.favoriteStarImage.visibility = View.VISIBLE
                setStar(city.preferredlocation)
            } else {
                siteChildBinding.favoriteStarImage.visibility = View.GONE
            }

            // A recycled row view shows this city's selection, not the one it showed before.
            val isSelected = city.id == selectedCityID
            siteChildBinding.checkboxBtn.isChecked = isSelected
            siteChildBinding.showSelected(isSelected, avertaSemiBoldFont, avertaRegularFont)
            // Re-pointing here after scrolling lets the next check clear the view that now
            // displays the selected city.
            if (isSelected) lastSelectedBinding = siteChildBinding

            // The label joins siteName, siteRegion and countryISO with commas.
            siteChildBinding.childCityName.text = "${city.siteName}, ${city.siteRegion}, ${city.countryISO}"

            siteChildBinding.childCityName.setOnSingleClickListener {
                // Tapping the name routes through the checkbox, so both paths share one selection
                // handler.
                siteChildBinding.checkboxBtn.performClick()
            }

            siteChildBinding.checkboxBtn.setOnSmoothCheckClickListener(listener = { _, isChecked ->
                if (isChecked) {
                    // takeIf skips the current row, so checking it again does not clear itself.
                    lastSelectedBinding?.takeIf { it != siteChildBinding }?.let {
                        it.checkboxBtn.isChecked = false
                        it.showSelected(false, avertaSemiBoldFont, avertaRegularFont)
                    }
                    siteChildBinding.showSelected(true, avertaSemiBoldFont, avertaRegularFont)
                    lastSelectedBinding = siteChildBinding
                    selectedCityID = city.id
                    getSelectLocation.onSelectLocation(city.id, city.siteName, city.siteCountry, true, city.countryISO)
                } else {
                    // Unchecking clears the id and reports empty strings with isSelected false, so
                    // the receiver sees no selection.
                    selectedCityID = null
                    siteChildBinding.showSelected(false, avertaSemiBoldFont, avertaRegularFont)
                    getSelectLocation.onSelectLocation("", "", "", false, "")
                }
            })

            // The star flips at once; the city's flag changes when the server confirms it.
            siteChildBinding.favoriteStarImage.setOnSingleClickListener {
                // Both lines negate the same unchanged flag, so the star drawn and the status sent
                // always agree.
                setStar(!city.preferredlocation)
                getSelectLocation.onFavoriteSite(city.id, !city.preferredlocation)
            }
        }

        private fun setStar(isFavorite: Boolean) {
            val star = if (isFavorite) R.drawable.fillstar else R.drawable.empty_star
            siteChildBinding.favoriteStarImage.setImageDrawable(ContextCompat.getDrawable(activity, star))
        }
    }
}
