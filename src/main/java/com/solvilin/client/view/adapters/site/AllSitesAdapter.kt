/*
 * Shows a list of sites as checkable rows in a RecyclerView and reports row selection and
 * favourite-star taps through GetSelectLocation. Each row is filled by ChildViewHolder.bind, which
 * shows the star only on the site-change screen, restores selection styling from selectedSiteID,
 * highlights the search match inside the location text, and attaches click listeners. The adapter
 * holds shared state: the selected site id plus the last checked checkbox, name TextView and row
 * layout. When a row is checked, its listener uses those view references to uncheck and restyle
 * the previous row. showSelected applies the same tint, colour and font that the check listener
 * sets.
 */
package com.solvilin.client.view.adapters.site

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.R
import com.solvilin.client.data.response.Sites
import com.solvilin.client.databinding.SiteChildRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.activity.SiteScreenType
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener
import java.util.Locale

/**
 * Recyclerview Adapter for the sites list
 *
 * @property sitesList ArrayList of Sites
 * @property screenType Provide type of page from where this adapter is called
 */
class AllSitesAdapter(
    val context: Context,
    val getSelectLocation: GetSelectLocation,
    private val sitesList: ArrayList<Sites>,
    val screenType: String,
    val searchText: String = "",
    val isFavoriteSiteChange: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "AllSitesAdapter"
    }

    /**
     * Tracks the one checked row so that checking another row can uncheck it and reset its text
     * style and background. Only one site is selected at a time; its id lets a recycled row show
     * its own site's state.
     */
    private var lastSelected: SmoothCheckBox? = null
    private var lastSelectedCity: TextView? = null
    private var lastSelectedLayout: View? = null
    /**
     * Compared with each bound site's siteID; set when a row is checked and set to null when one
     * is unchecked.
     */
    private var selectedSiteID: String? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val siteChildCellForRow = SiteChildRowBinding.inflate(layoutInflater, parent, false)
        return ChildViewHolder(siteChildCellForRow)
    }

    override fun getItemCount(): Int {
        return sitesList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast always holds, since onCreateViewHolder only creates ChildViewHolder instances.
        val siteItemBean = sitesList[position]
        (holder as ChildViewHolder).bind(siteItemBean)
    }

    /**
     * Inner so that bind can read the adapter's context, screenType, searchText and selection
     * fields.
     */
    inner class ChildViewHolder(private val siteChildBinding: SiteChildRowBinding) :
        RecyclerView.ViewHolder(siteChildBinding.root) {

        /**
         * Every visual state and listener is set again on each call, because a recycled view still
         * carries the previous site's state. The listeners capture this call's siteItemData.
         */
        fun bind(siteItemData: Sites) {

            // The context passed to the adapter must be an Activity, or this cast throws
            // ClassCastException.
            val avertaSemiBoldFont = getAvertaSemiBoldFont(context as Activity)
            val avertaRegularFont = getAvertaRegularFont(context)

            // The star is visible only when screenType equals SiteScreenType.SiteChange.value; any
            // other screen hides it.
            if (screenType == SiteScreenType.SiteChange.value){

                siteChildBinding.favoriteStarImage.visibility = View.VISIBLE
                if (siteItemData.preferredlocation){
                    siteChildBinding.favoriteStarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fillstar))
                } else {
                    siteChildBinding.favoriteStarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.empty_star))
                }
            } else{
                siteChildBinding.favoriteStarImage.visibility = View.GONE
            }

            // A recycled row view shows this site's selection, not the one it showed before.
            val isSelected = siteItemData.siteID == selectedSiteID
            siteChildBinding.checkboxBtn.isChecked = isSelected
            siteChildBinding.showSelected(isSelected, avertaSemiBoldFont, avertaRegularFont)
            // Points the shared references at this recycled view, so that checking another row
            // later clears this view and not one that now shows a different site.
            if (isSelected) { lastSelected = siteChildBinding.checkboxBtn; lastSelectedCity = siteChildBinding.childCityName; lastSelectedLayout = siteChildBinding.childCityLayout }

            // For example, "St. Paul", "MN" and "US" give "St. Paul, MN, US".
            val siteLocation = "${siteItemData.siteName}, ${siteItemData.siteRegion}, ${siteItemData.countryISO}"

            // Highlight the part of the location that matches the search text
            if (searchText.isNotEmpty()){
                // The match runs on the location with dots and spaces removed, so "St. Paul, MN,
                // US" is searched as "StPaul,MN,US".
                val targetedString =
                    "${siteItemData.siteName}, ${siteItemData.siteRegion}, ${siteItemData.countryISO}".replace(".", "").replace(" ", "")
                // For example, the search text "paul,mn" is found at index 2 of "stpaul,mn,us".
                val strippedStart = targetedString.lowercase(Locale.getDefault()).indexOf(searchText.lowercase(Locale.ROOT))
                // Positions of the characters other than spaces and dots, which the search strips, to
                // map the stripped match onto siteLocation
                val kept = siteLocation.indices.filter { siteLocation[it] != ' ' && siteLocation[it] != '.' }

                // -1 means there is no match, so the plain location is shown.
                if (strippedStart != -1){
                    val ss = SpannableString(siteLocation)
                    // In the example, kept is [0,1,4,5,6,7,8,10,11,12,…]. kept[2] = 4 and
                    // kept[2+7-1] + 1 = 12, so the span covers "Paul, MN".
                    val indexStart = kept[strippedStart]
                    val indexEnd = kept[strippedStart + searchText.length - 1] + 1
                    // The matched part is drawn in the semi-bold font and the grey80 colour; the
                    // rest of the text keeps the row's own style.
                    ss.setSpan(
                        CustomTypefaceSpan("", avertaSemiBoldFont),
                        indexStart,
                        indexEnd,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    ss.setSpan(
                        ForegroundColorSpan(
                            context.getColorCompat(R.color.grey80)
                        ),
                        indexStart,
                        indexEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    siteChildBinding.childCityName.text = ss
                } else {
                    siteChildBinding.childCityName.text = siteLocation
                }
            } else {
                siteChildBinding.childCityName.text = siteLocation
            }

            siteChildBinding.childCityName.setOnSingleClickListener {
                // Tapping the name goes through the checkbox, so the same check listener handles
                // both kinds of tap.
                siteChildBinding.checkboxBtn.performClick()
            }

            siteChildBinding.checkboxBtn.setOnSmoothCheckClickListener(listener = { buttonView, isChecked ->
                if (isChecked) {
                    // Unchecks and restyles the previously checked row, unless that row is this
                    // same checkbox view.
                    if (lastSelected != null && lastSelected != siteChildBinding.checkboxBtn) {
                        lastSelected!!.isChecked = false
                        lastSelectedCity!!.setTextColor(ContextCompat.getColor(context, R.color.grey80))
                        lastSelectedCity!!.typeface = avertaRegularFont
                        lastSelectedLayout!!.setBackgroundColor(Color.TRANSPARENT)
                    }
                    // Alpha 25 out of 255 gives a faint tint of the secondary colour.
                    siteChildBinding.childCityLayout.setBackgroundColor(
                        ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25)
                    )
                    lastSelected = siteChildBinding.checkboxBtn
                    lastSelectedCity = siteChildBinding.childCityName
                    lastSelectedLayout = siteChildBinding.childCityLayout
                    // Stored so that rows bound later can tell whether their site is the selected
                    // one.
                    selectedSiteID = siteItemData.siteID
                    siteChildBinding.childCityName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    siteChildBinding.childCityName.typeface = avertaSemiBoldFont
                    // Passes the site's details with the flag true to report the new selection.
                    getSelectLocation.onSelectLocation(
                        siteItemData.siteID,
                        siteItemData.siteName,
                        siteItemData.siteCountry,
                        true,
                        siteItemData.countryISO,
                        isFavoriteSiteChange
                    )
                } else {
                    // Unchecking a row clears the selection and reports empty strings with the
                    // flag false. The name text is reset through lastSelectedCity, which the
                    // earlier check pointed at a row.
                    siteChildBinding.childCityLayout.setBackgroundColor(Color.TRANSPARENT)
                    selectedSiteID = null
                    lastSelectedCity!!.setTextColor(ContextCompat.getColor(context, R.color.grey80))
                    lastSelectedCity!!.typeface = avertaRegularFont
                    getSelectLocation.onSelectLocation("", "", "", false, "", isFavoriteSiteChange)
                }
            })

            // Reads preferredlocation as it was at bind time: a favourite shows the empty star and
            // is reported as false, and any other site shows the filled star and is reported as
            // true.
            siteChildBinding.favoriteStarImage.setOnSingleClickListener {

                if (siteItemData.preferredlocation){
                    siteChildBinding.favoriteStarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.empty_star))
                    getSelectLocation.onFavoriteSite(siteItemData.siteID, false)
                } else {
                    siteChildBinding.favoriteStarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fillstar))
                    getSelectLocation.onFavoriteSite(siteItemData.siteID, true)
                }
            }
        }
    }
}

/**
 * Tints a selected row and sets its name's colour and font; an unselected row gets neither.
 */
internal fun SiteChildRowBinding.showSelected(isSelected: Boolean, selectedFont: Typeface?, regularFont: Typeface?) {
    // Uses the same alpha-25 tint of the secondary colour as the check listener, so a bound
    // selected row looks the same as a row that was just tapped.
    childCityLayout.setBackgroundColor(if (isSelected) ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 25) else Color.TRANSPARENT)
    childCityName.setTextColor(if (isSelected) Color.parseColor(ColorHelper.secondaryColor) else ContextCompat.getColor(root.context, R.color.grey80))
    // The caller passes the typefaces that bind loaded from the Activity.
    childCityName.typeface = if (isSelected) selectedFont else regularFont
}
