/*
 * Callbacks through which the site adapters report a state tap, a city check or uncheck, and a
 * favourite toggle to their host.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.City

interface GetSelectLocation {

    fun onSelectLocation(
        siteID: String,
        siteName: String,
        siteCountry: String,
        isSelected: Boolean,
        siteCountryISO: String,
        isFavoriteSitesChanges: Boolean = false
    )

    fun onSiteChildLocation(stateName: String, screenType: String, siteNameList: List<City>?)

    fun onFavoriteSite(siteID: String, siteStatus: Boolean)
}
