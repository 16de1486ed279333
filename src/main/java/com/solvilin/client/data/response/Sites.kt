/*
 * Holds one site's response data, with its coordinates kept as strings and country details
 * alongside.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Serializable lets a site travel whole through Java serialization; only the two var flags change
 * after creation.
 */
data class Sites(
    val siteID: String,
    val siteName: String,
    val siteState: String,
    val siteRegion: String,
    val siteLatitude: String,
    val siteLongitude: String,
    var preferredlocation: Boolean,
    val siteCountry: String,
    val digitalLocation: Boolean,
    val locationBanner: String,
    var isSiteFavoriteCheckBoxChecked: Boolean = false,
    val countryPhoneCode: Int,
    val countryISO: String,
) : Serializable
