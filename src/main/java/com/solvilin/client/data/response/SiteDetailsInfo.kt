/*
 * Holds one site's settings as a single immutable value: its name, contact and social details,
 * currency, time and date formatting, feature switches, age and day limits, pending agreements and
 * policies, integrations and app settings.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Equality and copy() cover every constructor property. Only the two pending lists and
 * integrations may be null. Serializable only works if every nested object reached is
 * Serializable; otherwise writing fails with NotSerializableException. Coordinates are strings, so
 * callers must parse them.
 */
data class SiteDetailsInfo(
    val siteName: String,
    val siteRegion: String,
    val siteState: String,
    val siteLatitude: String,
    val siteLongitude: String,
    val siteLogo: String,
    val sitePhone: String,
    val siteDescription: String,
    val siteWebsite: String,
    val siteAddress: String,
    val facebookURL: String,
    val instagramURL: String,
    val twitterURL: String,
    val feedbackLink: String,
    val currencySymbol: String,
    val currencyCode: String,
    val timezone: String,
    val dateFormat: String,
    val digitalLocation: Boolean,
    val decimalFormat: Boolean,
    val editProfile: Boolean,
    val referFriend: Boolean,
    val buyGiftCard: Boolean,
    val buyPackage: Boolean,
    val redeemGiftCard: Boolean,
    val exploreClasses: Boolean,
    val exploreWorkshop: Boolean,
    val explorePrivates: Boolean,
    val pendingProperties: Boolean,
    val displaySessionSize: Boolean,
    val siteCountry: String,
    val minimumAge: Int,
    val daysToDisplay: Int,
    val pendingAgreements: ArrayList<PendingAgreements>?,
    val pendingPolicies: ArrayList<PendingPolicies>?,
    val bookaBuddy: Boolean,
    val integrations: Integrations?,
    val is24hourFormat: Boolean,
    val appSettings: AppSettings,
    val countryPhoneCode: Int,
    val countryISO: String
) : Serializable
