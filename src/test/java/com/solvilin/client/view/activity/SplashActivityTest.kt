/*
 * Launches SplashActivity against the shared ApiStubServer and waits for the intent it starts. It
 * then builds SitesActivity from that same intent and reads the first text view of each state row.
 * The second test removes the active network and checks the snackbar text instead.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import com.solvilin.client.R
import com.solvilin.client.StubApi
import com.solvilin.client.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: the launcher loads the sites from the API and SitesActivity shows their states; offline it says so. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun launcherLoadsSitesAndOpensSitesActivity() {
        // Reading the lazy property starts the stub server before the activity sends its request.
        StubApi.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The API reply arrives off the main thread, so the looper is idled repeatedly until an
        // activity has been started.
        waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        val sites = Robolectric.buildActivity(SitesActivity::class.java, next).setup().visible().get()
        val rows = sites.binding.recyclerViewSites
        val states = (0 until rows.childCount).map { (rows.getChildAt(it) as android.view.ViewGroup).getChildAt(0) as TextView }
            .map { it.text.toString() }
        // Printed for inspection only; nothing here is asserted.
        println("SitesActivity rows: $states")
        println("search button shown: ${sites.binding.searchButton.visibility == android.view.View.VISIBLE}")
        assertEquals(12, next!!.getIntExtra("siteListCount", 0))
        // The stub groups sites by siteState in order of first appearance, so the states come in
        // the order of its data file.
        assertEquals(listOf("Texas", "Ohio", "Oregon", "Ontario", "Alberta", "Victoria", "Queensland"), states)
    }

    @Test
    fun launcherOfflineSaysSo() {
        val app = RuntimeEnvironment.getApplication()
        // With no active network the splash shows the offline snackbar and starts nothing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val message = splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.noInternetLongText), message.text.toString())
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
