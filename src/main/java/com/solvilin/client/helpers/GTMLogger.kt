/*
 * Sends analytics events to Firebase Analytics. Each method packs its arguments into a new Bundle
 * and logs it in one call, so nothing is kept between calls. Every method except logSiteEvent and
 * logErrorEvent first reads the stored "siteName" preference and attaches it as event_dimension1.
 * The generic events all share the event name "user_event" and differ only in their parameters,
 * while purchases use "purchase" and errors use the caller's own name.
 */
package com.solvilin.client.helpers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object GTMLogger {

    /**
     * Logs a "user_event" with only category, action and label, leaving out the site dimension
     * that logEvent adds.
     */
    fun logSiteEvent(activity: Activity, category: String, action: String, label: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val GAParamsBundle = Bundle()
        GAParamsBundle.putString("event_category", category)
        GAParamsBundle.putString("event_action", action)
        GAParamsBundle.putString("event_label", label)
        firebaseAnalytics.logEvent("user_event", GAParamsBundle)
    }

    fun logEvent(activity: Activity, category: String, action: String, label: String) {
        // siteName is null when the preference was never saved, and that null is passed to
        // putString as is, so the event still carries the event_dimension1 key.
        val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(activity)
        val siteName: String? = prefs.getString("siteName", null)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val GAParamsBundle = Bundle()
        GAParamsBundle.putString("event_category", category)
        GAParamsBundle.putString("event_action", action)
        GAParamsBundle.putString("event_label", label)
        GAParamsBundle.putString("event_dimension1", siteName)
        firebaseAnalytics.logEvent("user_event", GAParamsBundle)
    }

    fun logPackageEvent(activity: Activity, category: String, action: String, label: String, packageType: String) {
        val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(activity)
        val siteName: String? = prefs.getString("siteName", null)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val GAParamsBundle = Bundle()
        GAParamsBundle.putString("event_category", category)
        GAParamsBundle.putString("event_action", action)
        GAParamsBundle.putString("event_label", label)
        GAParamsBundle.putString("event_dimension1", siteName)
        // event_dimension2 holds the package type here, the session date in logSessionEvent and
        // the banner type in logBannerEvent, so what that key means depends on which method logged
        // the event.
        GAParamsBundle.putString("event_dimension2", packageType)
        firebaseAnalytics.logEvent("user_event", GAParamsBundle)
    }

    fun logSessionEvent(activity: Activity, category: String, action: String, label: String, sessionDate: String) {
        val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(activity)
        val siteName: String? = prefs.getString("siteName", null)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val GAParamsBundle = Bundle()
        GAParamsBundle.putString("event_category", category)
        GAParamsBundle.putString("event_action", action)
        GAParamsBundle.putString("event_label", label)
        GAParamsBundle.putString("event_dimension1", siteName)
        GAParamsBundle.putString("event_dimension2", sessionDate)
        firebaseAnalytics.logEvent("user_event", GAParamsBundle)
    }

    fun logBannerEvent(activity: Activity, category: String, action: String, label: String, bannerType: String) {
        val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(activity)
        val siteName: String? = prefs.getString("siteName", null)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val GAParamsBundle = Bundle()
        GAParamsBundle.putString("event_category", category)
        GAParamsBundle.putString("event_action", action)
        GAParamsBundle.putString("event_label", label)
        GAParamsBundle.putString("event_dimension1", siteName)
        GAParamsBundle.putString("event_dimension2", bannerType)
        firebaseAnalytics.logEvent("user_event", GAParamsBundle)
    }

    /**
     * Records a single-item purchase. The item bundle carries the list price itemPrice with
     * quantity fixed at 1, while the event's value is itemFinalPrice. For a 50.0 item sold at
     * 40.0, the item shows price 50.0 and the purchase value 40.0.
     */
    fun logPurchaseEvent(activity: Activity, itemName: String, itemCategory: String, itemCurrency: String, itemPrice: Double, itemFinalPrice: Double, checkoutID: String) {
        val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(activity)
        val siteName: String? = prefs.getString("siteName", null)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val itemsBundle = Bundle() // bundle for Items
        itemsBundle.putString("item_name", itemName)
        itemsBundle.putString("item_category", itemCategory)
        itemsBundle.putDouble("price", itemPrice)
        itemsBundle.putString("currency", itemCurrency)
        itemsBundle.putString("event_dimension1", siteName)
        itemsBundle.putLong("quantity", 1)

        val itemList = ArrayList<Bundle>() // bundle arraylist
        itemList.add(itemsBundle)

        val GAParamsBundle = Bundle() // ga params bundle
        // The one-element item list goes in as a serializable ArrayList of Bundles under "items",
        // and itemCategory doubles as item_list_name.
        GAParamsBundle.putSerializable("items", itemList)
        GAParamsBundle.putString("item_list_name", itemCategory)
        GAParamsBundle.putString("transaction_id", checkoutID)
        GAParamsBundle.putDouble("value", itemFinalPrice)
        GAParamsBundle.putString("event_dimension1", siteName)
        GAParamsBundle.putString("currency", itemCurrency)
        firebaseAnalytics.logEvent("purchase", GAParamsBundle) //log to firebase analytics
    }

    /**
     * Takes a plain Context rather than an Activity, and errorName becomes the event name itself
     * rather than a parameter.
     */
    fun logErrorEvent(context: Context, errorName: String, errorCode: Int, errorDesc: String, apiEndPoint: String = "") {
        val defaultBundle = Bundle()
        defaultBundle.putString("item_name", errorDesc)
        // The numeric code is stored as text, so 404 becomes "404".
        defaultBundle.putString("error_code", "$errorCode")
        defaultBundle.putString("screen_name", apiEndPoint)
        defaultBundle.putString("source_platform", "Android")
        FirebaseAnalytics.getInstance(context).logEvent(errorName, defaultBundle)
    }
}
