/*
 * A Serializable site record whose only mutable field is preferredlocation.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class City(
    val id: String,
    val siteName: String,
    val siteRegion: String,
    val siteCountry: String,
    val countryISO: String,
    var preferredlocation: Boolean
) : Serializable
