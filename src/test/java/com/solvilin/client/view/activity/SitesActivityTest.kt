/*
 * Starts SitesActivity from an intent carrying a Gson-serialised SitesListResponse built from
 * thirty fake sites. It then drives the state list, the search list, the search field and the
 * toolbar through Robolectric, and reads back views, started intents and stored preferences. The
 * state list has one row per region, while the search list shows every site as a "name, region,
 * ISO" line. search and idle push each query or tap through and flush the main looper before any
 * rows are read.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.*
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.tapUp
import com.solvilin.client.view.activity.site.SiteChildActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** SitesActivity: state list, search, selection, toolbar title and back. */
@RunWith(RobolectricTestRunner::class)
class SitesActivityTest {
    /**
     * The region string fills both the third and the fourth positions; only id, name, region,
     * country and ISO differ between sites.
     */
    private fun s(id: String, n: String, r: String, c: String, iso: String) = Sites(id, n, r, r, "0", "0", false, c, false, "", false, 1, iso)
    private val sites = listOf(s("1", "Brindle Point", "Texas", "United States", "US"), s("2", "Cedar Hollow", "Texas", "United States", "US"),
        s("3", "Mt. Larkmoor", "Ontario", "Canada", "CA")) + (4..30).map { s("$it", "Site $it", "Region $it", "Australia", "AU") }
    private fun start(): SitesActivity {
        // One SiteListRowModel per region, in first-seen order because groupBy keeps insertion
        // order, listing that region's cities.
        val rows = sites.groupBy { it.siteRegion }.map { (r, l) -> SiteListRowModel(r, l.map { City(it.siteID, it.siteName, r, it.siteCountry, it.countryISO, false) }) }
        val i = Intent(RuntimeEnvironment.getApplication(), SitesActivity::class.java)
            .putExtra("siteList", Gson().toJson(SitesListResponse(rows, sites))).putExtra("siteListCount", sites.size)
        // visible() attaches the window, so the RecyclerViews lay out children and getChildAt
        // returns rows.
        return Robolectric.buildActivity(SitesActivity::class.java, i).setup().visible().get()
    }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Only children the RecyclerView has created are returned, so indexes are positions on screen.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }
    private fun name(a: SitesActivity, i: Int) = rows(a.binding.recyclerSearchViewSites)[i].findViewById<TextView>(R.id.childCityName)
    private fun box(a: SitesActivity, i: Int) = rows(a.binding.recyclerSearchViewSites)[i].findViewById<CheckBox>(R.id.checkboxBtn)
    private fun texts(a: SitesActivity) = rows(a.binding.recyclerSearchViewSites).map { it.findViewById<TextView>(R.id.childCityName).text.toString() }
    /**
     * A null query taps the search button; otherwise setQuery with submit false, so filtering has
     * to follow text changes alone.
     */
    private fun search(a: SitesActivity, q: String? = null) = a.also { if (q == null) it.binding.searchButton.performClick() else it.binding.simpleSearchView.setQuery(q, false); idle() }
    /**
     * Returns the text under each span of the name; the tests expect two spans over each match, so
     * every match shows up twice.
     */
    private fun marked(t: TextView) = (t.text as? Spanned)?.let { s -> s.getSpans(0, s.length, Any::class.java).map { s.substring(s.getSpanStart(it), s.getSpanEnd(it)) } } ?: emptyList()
    private fun pref(k: String) = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication()).getString(k, null)

    @Test
    fun stateRowOpensSiteChildWithItsCities() {
        val a = start()
        val r = rows(a.binding.recyclerViewSites)
        // 29 rows are Texas, Ontario and the 27 single-site Australian regions.
        assertEquals(29, r.size)
        r[0].performClick()
        val n = shadowOf(a).nextStartedActivity
        assertEquals(SiteChildActivity::class.java.name, n.component!!.className)
        assertEquals("Texas", n.getStringExtra("siteName"))
        assertEquals("Sites", n.getStringExtra("screenType"))
        // siteList travels as a Serializable list of City, holding the tapped row's cities in
        // order.
        assertEquals(listOf("Brindle Point", "Cedar Hollow"), (n.getSerializableExtra("siteList") as List<*>).map { (it as City).siteName })
    }

    @Test
    fun searchListsFiltersAndCancels() {
        val a = search(start())
        val b = a.binding
        assertEquals(View.VISIBLE, b.searchButton.visibility)
        assertEquals(View.VISIBLE, b.searchLayout.visibility)
        assertEquals(View.GONE, b.nestedScrollView.visibility)
        // The unfiltered search list shows every site as name, region and ISO, sorted
        // alphabetically.
        assertEquals(sites.map { "${it.siteName}, ${it.siteRegion}, ${it.countryISO}" }.sorted(), texts(a))
        // Compares window y positions: the first result row must start below the bottom edge of
        // the search bar, not under it.
        val (bar, row) = listOf(b.searchLayout, rows(b.recyclerSearchViewSites)[0]).map { IntArray(2).also(it::getLocationInWindow)[1] }
        assertTrue(row >= bar + b.searchLayout.height)
        // The dot is ignored when matching, so "Hol.low" finds Hollow and the marked text is the
        // six letters without the dot.
        search(a, "Hol.low")
        assertEquals(listOf("Cedar Hollow, Texas, US"), texts(a))
        assertEquals(listOf("Hollow", "Hollow"), marked(name(a, 0)))
        // A row is selected here so that the later cancel can be checked to clear it: bottom bar
        // gone and Next disabled.
        box(a, 0).performClick()
        search(a, "zzz")
        assertEquals(View.VISIBLE, b.noSearchResultLayout.visibility)
        assertEquals(View.GONE, b.recyclerSearchViewSites.visibility)
        b.cancelTextView.performClick()
        assertEquals(View.GONE, b.searchLayout.visibility)
        assertEquals(View.VISIBLE, b.nestedScrollView.visibility)
        assertEquals(View.GONE, b.bottomLayout.visibility)
        assertFalse(b.nextBtn.isEnabled)
    }

    @Test
    fun choosingSiteStoresItAndNextOpensSignUp() {
        val a = search(start())
        assertFalse(a.binding.nextBtn.isEnabled)
        assertEquals(View.GONE, a.binding.bottomLayout.visibility)
        // Index 2 in sorted order is Mt. Larkmoor, after Brindle Point and Cedar Hollow and before
        // the Site names.
        box(a, 2).performClick()
        assertEquals("3", pref("recentSiteID"))
        assertEquals("Mt. Larkmoor", pref("siteName"))
        assertEquals(View.VISIBLE, a.binding.bottomLayout.visibility)
        a.binding.nextBtn.performClick()
        val n = shadowOf(a).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, n.component!!.className)
        // The selected site's country ISO is passed to sign-up.
        assertEquals("CA", n.getStringExtra("selectedCountryISO"))
    }

    @Test
    fun scrollTogglesTitleAndBackCloses() {
        val a = start()
        val t = a.binding.preferredLocationTextView
        // The title shows at scroll 300 and still at 100 but hides at 50, so the threshold lies
        // between 50 and 100.
        a.binding.nestedScrollView.scrollTo(0, 300)
        assertEquals(300, a.binding.nestedScrollView.scrollY)
        assertEquals(View.VISIBLE, t.visibility)
        a.binding.nestedScrollView.scrollTo(0, 100)
        assertEquals(View.VISIBLE, t.visibility)
        a.binding.nestedScrollView.scrollTo(0, 50)
        assertEquals(View.GONE, t.visibility)
        // The toolbar's up arrow and system back both finish the activity; back is tried on a
        // fresh activity because the first one is already finishing.
        a.binding.toolbar.tapUp()
        assertTrue(a.isFinishing)
        val k = start()
        k.onBackPressed()
        assertTrue(k.isFinishing)
    }

    @Test
    fun filterNeedsThreeCharsAndMarksDisplayedMatch() {
        val a = search(start())
        // Dots and spaces don't count toward the minimum: "S. i" leaves all 30 rows unmarked,
        // while "S.i t" already narrows the list to the 27 Site rows.
        search(a, "S. i")
        assertEquals(30, texts(a).size)
        assertEquals(emptyList<String>(), marked(name(a, 0)))
        search(a, "S.i t")
        assertEquals(27, texts(a).size)
        search(a, "e Poi")
        // The mark covers the query as typed, space included.
        assertEquals(listOf("e Poi", "e Poi"), marked(name(a, 0)))
        // The region part of the displayed line is searched too, and its match is marked.
        search(a, "Texas")
        assertEquals(listOf("Texas", "Texas"), marked(name(a, 0)))
        search(a, "Mt. Lark")
        assertEquals(listOf("Mt. Larkmoor, Ontario, CA"), texts(a))
        // Here the mark keeps the dot, because the displayed name contains it.
        assertEquals(listOf("Mt. Lark", "Mt. Lark"), marked(name(a, 0)))
    }

    @Test
    fun onlyOneSiteSelectedAtATime() {
        val a = search(start())
        box(a, 0).performClick()
        // Tapping the name selects a row as the checkbox does, and clears the previous selection
        // along with its row highlight.
        name(a, 1).performClick()
        assertFalse(box(a, 0).isChecked)
        assertTrue(box(a, 1).isChecked)
        assertEquals(Color.TRANSPARENT, (rows(a.binding.recyclerSearchViewSites)[0].background as ColorDrawable).color)
        val rv = a.binding.recyclerSearchViewSites
        // Rebinding a holder to another position unchecks it, and rebinding it to the selected
        // position checks it again, so the checked state comes from the selection and not from the
        // recycled view.
        rv.adapter!!.bindViewHolder(rv.getChildViewHolder(rows(rv)[1]), 2)
        assertFalse(box(a, 1).isChecked)
        rv.adapter!!.bindViewHolder(rv.getChildViewHolder(rows(rv)[1]), 1)
        assertTrue(box(a, 1).isChecked)
        assertEquals("2", pref("recentSiteID"))
        assertTrue(a.binding.nextBtn.isEnabled)
        // Tapping the selected box again clears the selection.
        box(a, 1).performClick()
        assertFalse(a.binding.nextBtn.isEnabled)
        assertEquals(View.GONE, a.binding.bottomLayout.visibility)
    }
}
