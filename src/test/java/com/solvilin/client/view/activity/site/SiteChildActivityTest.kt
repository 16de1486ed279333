/*
 * Builds SiteChildActivity from an intent holding a state name, a SiteScreenType name and a list
 * of City, then taps rows and reads preferences, started intents and result extras. Favourite taps
 * reach either the shared ApiStubServer or, through mock, a MockWebServer whose URL is written
 * into the apiBaseUrl preference. online swaps the shadowed active network to simulate going
 * offline. Taps idle the main looper for two seconds of fake time, and shows polls with waitUntil
 * because HTTP replies arrive on other threads.
 */
package com.solvilin.client.view.activity.site

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.StubApi
import com.solvilin.client.data.response.City
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType.*
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.SignUpActivity
import com.solvilin.client.view.activity.SiteScreenType.*
import com.solvilin.client.viewmodel.sites.SitesViewModel
import com.solvilin.client.tapUp
import com.solvilin.client.texts
import com.solvilin.client.waitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** SiteChildActivity and SitesViewModel: choosing a city, Next, favourites and their errors through the API. */
@RunWith(RobolectricTestRunner::class)
class SiteChildActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(ConnectivityManager::class.java)
    /**
     * Kept so that online(true) can restore the original network after online(false) clears it.
     */
    private val net = cm.activeNetworkInfo
    private fun online(on: Boolean) = shadowOf(cm).setActiveNetworkInfo(if (on) net else null)
    private fun city(id: String) = City(id, "C$id", "R", "Land", "US", false)
    private fun start(t: Enum<*>, vararg c: City): Activity = Robolectric.buildActivity(SiteChildActivity::class.java, Intent()
        .putExtra("siteName", "Texas").putExtra("screenType", t.name).putExtra("siteList", arrayListOf(*c))).setup().visible().get()
    private fun Activity.row(i: Int) = findViewById<RecyclerView>(R.id.recyclerViewSitesChild).getChildAt(i)
    private fun Activity.tap(i: Int, id: Int = R.id.favoriteStarImage) { row(i).findViewById<View>(id).performClick(); idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    private fun Activity.next() = findViewById<Button>(R.id.nextBtn)
    private fun Activity.shows(t: String) = waitUntil { t in window.decorView.texts() }
    private fun Activity.star(i: Int) = shadowOf(row(i).findViewById<ImageView>(R.id.favoriteStarImage).drawable).createdFromResId
    /**
     * The result extras as a plain map, or null when no result was set.
     */
    private fun Activity.result() = shadowOf(this).resultIntent?.extras?.let { e -> e.keySet().associateWith { e.get(it) } }
    private fun mock(vararg b: String) = MockWebServer().apply {
        // Each reply string begins with its three-digit status code and the rest is the body, so
        // "404{...}" queues a 404 with that JSON.
        b.forEach { enqueue(MockResponse().setResponseCode(it.take(3).toInt()).setBody(it.drop(3))) }
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(app), "apiBaseUrl", url("/v2/").toString()) }

    @Test
    fun cityListChoosesCityAndTogglesNext() {
        val a = start(Sites, city("101"), city("102"))
        assertEquals("Texas", a.findViewById<TextView>(R.id.toolBarLocationTextView).text)
        assertEquals(2, a.findViewById<RecyclerView>(R.id.recyclerViewSitesChild).childCount)
        assertEquals(app.getString(R.string.btnNext), a.next().text)
        assertFalse(a.next().isEnabled)
        a.tap(1, R.id.checkboxBtn)
        val p = PreferenceHelper.defaultPrefs(app)
        // recentSiteID and siteName joined: the id 102 and the name C102 of the second city.
        assertEquals("102C102", p.getString("recentSiteID", "") + p.getString("siteName", ""))
        assertTrue(a.next().isEnabled)
        a.tap(1, R.id.checkboxBtn)
        assertFalse(a.next().isEnabled)
    }

    @Test
    fun nextStartsSignUpOrReturnsChangedSite() {
        val a = start(Sites, city("101"))
        a.tap(0, R.id.checkboxBtn)
        a.next().performClick()
        val i = shadowOf(a).nextStartedActivity
        // Class name and ISO joined: sign-up is started with the chosen city's country ISO, US.
        assertEquals(SignUpActivity::class.java.name + "US", i.component!!.className + i.getStringExtra("selectedCountryISO"))
        val b = start(SiteChange, city("101"), city("102"))
        assertEquals(app.getString(R.string.btnChangeLocation), b.next().text)
        // In SiteChange mode a tap on the city name selects it, and Next returns requestCode 1001
        // with the site id instead of starting sign-up.
        b.tap(1, R.id.childCityName)
        b.next().performClick()
        assertEquals(mapOf("requestCode" to 1001, "siteID" to "102"), b.result())
        assertEquals(Activity.RESULT_OK, shadowOf(b).resultCode)
    }

    @Test
    fun favouriteTapSavesThroughApi() {
        StubApi.server
        val a = start(SiteChange, city("101"))
        // Clicked without idling so the in-flight state can be seen: the progress bar is shown and
        // the window stays untouchable until the reply arrives.
        a.row(0).findViewById<View>(R.id.favoriteStarImage).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(FLAG_NOT_TOUCHABLE, a.window.attributes.flags and FLAG_NOT_TOUCHABLE)
        // City 101 is called Brindle Point here because the message uses the stub's own site data,
        // not the name in the intent.
        a.shows("Brindle Point added to favourites")
        assertEquals(0, a.window.attributes.flags and FLAG_NOT_TOUCHABLE)
        assertEquals(R.drawable.fillstar, a.star(0))
        // Idling lets the first message go before the second tap, which sends status false and
        // gets the removal message.
        idle()
        a.tap(0)
        a.shows("Brindle Point removed from favourites")
    }

    @Test
    fun backReturnsFavouritesOnlyAfterSuccess() {
        StubApi.server
        val a = start(SiteChange, city("102"))
        // Going back without a successful favourite change sets no result.
        a.onBackPressed()
        assertNull(a.result())
        val b = start(SiteChange, city("102"))
        b.tap(0)
        b.shows("Cedar Hollow added to favourites")
        b.findViewById<Toolbar>(R.id.toolbar).tapUp()
        assertTrue(b.isFinishing)
        // Up returns requestCode 1002 with a map from site id to its new favourite status.
        assertEquals(mapOf("requestCode" to 1002, "favoriteHashMap" to hashMapOf("102" to true)), b.result())
        assertEquals(Activity.RESULT_OK, shadowOf(b).resultCode)
    }

    @Test
    fun favouriteErrorsShowAndRefusalReverts() {
        // Replies in order: 200 for the first tap, a 401 whose message appears in a dialog, then a
        // 404. The offline tap sends nothing, so it takes none of them.
        mock("""200{"message":"ok"}""", """401{"errorCode":1,"message":"Bye"}""", """404{"message":"Site not found"}""")
        val a = start(SiteChange, city("101"), city("999"))
        a.tap(0)
        a.shows("ok")
        online(false)
        a.tap(1)
        a.shows(app.getString(R.string.noInternetLongText))
        online(true)
        a.tap(1)
        // The 401 message appears in a dialog rather than as a snackbar.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "Bye" }
        a.tap(1)
        a.shows("Site not found")
        // After the 404 the second star is empty again, because the failed change is reverted.
        assertEquals(R.drawable.empty_star, a.star(1))
        a.onBackPressed()
        // Only the successful change for 101 is returned; the failed ones for 999 are left out.
        assertEquals(hashMapOf("101" to true), a.result()!!["favoriteHashMap"])
    }

    @Test
    fun viewModelMapsErrorTypes() {
        // The two queued replies serve the second and third calls. The first call is made offline
        // and the fourth after shutdown, so neither reaches the server.
        val s = mock("""404{"message":"Site not found"}""", """401{"errorCode":1,"message":"Bye"}""")
        val vm = SitesViewModel(app)
        val seen = mutableListOf<NetworkResponseErrorInfo>()
        vm.onMessageError.observeForever { seen += it }
        online(false)
        vm.setFavoritesSites("9", true)
        online(true)
        // k is the number of errors expected after each call: NoData for the 404, LogOut for the
        // 401, and LogicalError once the server is shut down.
        for (k in 2..4) {
            if (k == 4) s.shutdown()
            vm.setFavoritesSites("9", true)
            waitUntil { seen.size == k }
        }
        // errorType holds the enum's ordinal, so the expected types are mapped to ordinals before
        // comparing.
        assertEquals(listOf(NoConnection, NoData, LogOut, LogicalError).map { it.ordinal }, seen.map { it.errorType })
        assertEquals("Site not found", seen[1].errorDescription)
    }
}
