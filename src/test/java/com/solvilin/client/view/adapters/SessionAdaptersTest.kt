/*
 * Puts each adapter into a bare RecyclerView set as an AppCompatActivity's content and taps rows
 * by index, idling the main looper before and after each tap so layout and the click's work both
 * run. An ineligible row must start nothing and put the eligibility message somewhere in the
 * window. Other rows start SessionDetailActivity with the session id, date and site id.
 */
package com.solvilin.client.view.adapters

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.texts
import com.solvilin.client.view.activity.SessionDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Session rows open SessionDetailActivity, or only show the ineligible snackbar. */
@RunWith(RobolectricTestRunner::class)
class SessionAdaptersTest {
    private val msg = "You are not eligible to book this session."
    private fun act() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private fun show(a: AppCompatActivity, ad: RecyclerView.Adapter<*>) = a.setContentView(
        RecyclerView(a).apply { layoutManager = LinearLayoutManager(a); adapter = ad })
    private fun tap(a: AppCompatActivity, i: Int): Intent? {
        // Idling first lets the RecyclerView lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle()
        (a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView).getChildAt(i).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(a).nextStartedActivity
    }
    private fun snack(a: AppCompatActivity) = a.window.decorView.texts().contains(msg)
    private fun opened(i: Intent?, id: String, site: String) {
        assertEquals(SessionDetailActivity::class.java.name, i!!.component!!.className)
        assertEquals(id, i.getStringExtra("sessionID"))
        assertEquals("d$id", i.getStringExtra("sessionDate"))
        assertEquals(site, i.getStringExtra("siteID"))
    }

    @Test
    fun sessionRowsOfBothKindsOpenDetailsUnlessIneligible() {
        // groo is run both ways: only when it is true is the stored recentSiteID passed on as
        // siteID, otherwise siteID is empty.
        for (groo in listOf(false, true)) {
            val a = act()
            if (groo) PreferenceHelper.set(PreferenceHelper.defaultPrefs(a), "recentSiteID", "7")
            // Status InEligible blocks the tap; Available opens the details.
            show(a, SessionsAdapter(a, arrayListOf(SessionInfo("1", "d1", "InEligible"), SessionInfo("2", "d2", "Available")), groo))
            assertNull(tap(a, 0))
            assertTrue(snack(a))
            opened(tap(a, 1), "2", if (groo) "7" else "")
        }
    }

    @Test
    fun upcomingSessionOpensDetailsOnTopAndClosesProfile() {
        val a = act()
        // The third value of each upcoming session is what the detail intent receives as siteID.
        show(a, InstructorProfileAdapter(a, arrayListOf(UpcomingInstructorSessions("1", "d1", "3", "InEligible"),
            UpcomingInstructorSessions("2", "d2", "5", "Booked"))))
        assertNull(tap(a, 0))
        assertTrue(snack(a))
        assertFalse(a.isFinishing)
        val i = tap(a, 1)
        opened(i, "2", "5")
        // The profile adapter starts the details with exactly the clear-top and single-top flags
        // and finishes its host, unlike the ineligible tap, which leaves the host open.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, i!!.flags)
        assertTrue(a.isFinishing)
    }
}
