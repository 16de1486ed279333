/*
 * Runs each adapter under Robolectric inside a set-up AppCompatActivity whose content view is a
 * RecyclerView, idling the main looper so rows are laid out. The tests then bind, rebind and click
 * rows. They check started intents, preference values, clipboard text, view-model LiveData and
 * on-screen text. Clicks that should log analytics are wrapped in logged, and its returned list is
 * compared with the expected events.
 */
package com.solvilin.client
import android.app.Activity
import android.content.*
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.*
import androidx.appcompat.app.*
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.*
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.challenges.view.adapters.ActivateChallengesRowAdapter
import com.solvilin.client.data.response.*
import com.solvilin.client.databinding.*
import com.solvilin.client.helpers.*
import com.solvilin.client.view.adapters.ContactLessCheckInPoliciesAdapter
import com.solvilin.client.view.adapters.home.HomeHeadlineBodyBannerAdapter
import com.solvilin.client.viewmodel.home.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
/** Challenge, banner and policy adapters hosted in a RecyclerView as a screen does. */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * Drains queued main-thread work so layout, dialogs and posted updates happen before
     * assertions.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    fun <A : RecyclerView.Adapter<*>> host(make: (AppCompatActivity) -> A): RecyclerView {
        // setup() drives the activity through create, start and resume so it can host views.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rv = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a); adapter = make(a) }
        // The list must be attached and the looper idled before getChildAt returns any rows.
        a.setContentView(rv)
        idle()
        return rv
    }
    /**
     * Idles first, then looks for t among the texts under the window's decor view.
     */
    fun shown(a: Context, t: String) = idle().let { t in (a as Activity).window.decorView.texts() }
    /**
     * Reads the cover's ConstraintLayout ratio string, for example "H,3:1".
     */
    fun ratio(v: View) = (v.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
    /**
     * Returns a row lookup by child index rather than the RecyclerView; the boolean goes straight
     * to the policy adapter.
     */
    fun policies(vm: ContactLessCheckInViewModel, all: Boolean, vararg n: String) =
        host { ContactLessCheckInPoliciesAdapter(ArrayList(n.map { PoliciesInfo(it) }), it, hashMapOf(), vm, all) }.let { rv -> { i: Int -> ContactlessCheckinPoliciesRowBinding.bind(rv.getChildAt(i)) } }
    /**
     * The banner adapter receives its items through submitList, not its constructor.
     */
    fun banners(vararg b: HomeBannerInfo) = host { HomeHeadlineBodyBannerAdapter(it, HomeInfo(), HomeViewModel()).apply { submitList(b.toList()) } }
    @Test
    fun activateOpensChallengeDetail() {
        val p = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())
        PreferenceHelper.set(p, "latestVersion", "1.1")
        // The second challenge has a null package, which the next assertion expects to show as an
        // empty membership line.
        val rv = host { ActivateChallengesRowAdapter(it, arrayListOf(BuyChallengesInfo("Walk", "Gold", "7"), BuyChallengesInfo("Run", null, "8"))) }
        val a = shadowOf(rv.context as Activity)
        val row = { i: Int -> ActivateChallengeRowLayoutBinding.bind(rv.getChildAt(i)) }
        // Collects title and membership text of both rows: Gold becomes "Your Gold grants you
        // access" and null shows "".
        assertEquals(listOf("Walk", "Your Gold grants you access", "Run", ""), (0..1).flatMap { listOf(row(it).challengeTitle.text, row(it).challengeMembershipName.text).map { "$it" } })
        // Binding row 0's holder to position 1 and back checks that a rebound row shows its new
        // item.
        rv.adapter!!.bindViewHolder(rv.getChildViewHolder(row(0).root), 1)
        assertEquals("Run", "${row(0).challengeTitle.text}${row(0).challengeMembershipName.text}")
        rv.adapter!!.bindViewHolder(rv.getChildViewHolder(row(0).root), 0)
        val e = logged {
            // The first click only opens a dialog; pressing its negative button leads to the
            // detail screen.
            row(0).btnActivateChallenges.performClick()
            assertNull(a.nextStartedActivity)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
        }
        val i = a.nextStartedActivity
        // Expects the detail class, id 7, package Gold, the activate flag and chSourceType
        // "activate".
        assertEquals(listOf(ChallengeDetailActivity::class.java.name, "7", "Gold", true, "activate"), listOf(i.component?.className, i.getStringExtra("challengeId"), i.getStringExtra("matchedPackage"), i.getBooleanExtra("isActivateChallenge", false), p.getString("chSourceType", null)))
        assertEquals(listOf("challenge_event" to mapOf("event_action" to "activate_challenge_click", "screen_name" to "home", "package_name" to "Gold", "event_label" to "")), e)
        // With latestVersion cleared, the second row's click logs nothing yet still starts the
        // detail with id 8.
        PreferenceHelper.set(p, "latestVersion", null)
        assertTrue(logged { row(1).btnActivateChallenges.performClick() }.isEmpty())
        assertEquals("8", a.nextStartedActivity.getStringExtra("challengeId"))
        // No active network, plus two seconds on the main looper clock, separates this click from
        // row 0's earlier one.
        shadowOf(rv.context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        PreferenceHelper.set(p, "chSourceType", null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(logged { row(0).btnActivateChallenges.performClick() }.isEmpty())
        // Offline, neither an intent nor a chSourceType value may appear, only the no-internet
        // message.
        assertNull(a.nextStartedActivity ?: p.getString("chSourceType", null))
        assertTrue(shown(rv.context, "No internet connection. Check your connection and try again."))
    }
    @Test
    fun bannerCardsOpenOrCopyLinks() {
        // One https link and one plain code cover both banner click branches.
        val rv = banners(HomeBannerInfo("Web", true, "https://x.org/a", "Banner31", ""), HomeBannerInfo("Code", false, "PROMO10", "Banner41", ""))
        val a = rv.context as Activity
        val row = { i: Int -> NewsFeedBlockBinding.bind(rv.getChildAt(i)) }
        // Expects the first caption visible with title Web, the second hidden, and the Banner31
        // cover at 3:1.
        assertEquals(listOf(View.VISIBLE, "Web", View.GONE, "H,3:1"), listOf(row(0).captionLayout.visibility, "${row(0).captionTitle.text}", row(1).captionLayout.visibility, ratio(row(0).newsCover)))
        waitUntil { row(0).newsCover.drawable is BitmapDrawable }
        // Each click logs one event whose label is the title and whose event_dimension2 is the
        // banner type.
        val e = logged { row(0).cardView.performClick(); row(1).cardView.performClick() }
        assertEquals(listOf("Web" to "Banner31", "Code" to "Banner41"), e.map { it.second["event_label"] to it.second["event_dimension2"] })
        assertEquals(Intent.ACTION_VIEW to "https://x.org/a", shadowOf(a).nextStartedActivity.let { it.action to it.dataString })
        // Only the https banner starts an activity, so a second intent is absent.
        assertNull(shadowOf(a).nextStartedActivity)
        // The non-URL link ends up on the clipboard as plain text.
        assertEquals("PROMO10", "${a.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text}")
    }
    @Test
    fun policiesToggleAndEnableCheckIn() {
        val vm = ContactLessCheckInViewModel()
        val row = policies(vm, true, "Waiver", "Rules")
        val a = row(0).root.context
        assertEquals("I agree to Waiver", "${row(0).policyText.text}")
        // Tapping the row layout checks policy 0 alone, so 1 of 2 keeps check-in off.
        row(0).policyLayout.performClick()
        assertEquals(false, vm.isCheckInEnabled.value)
        assertTrue(shown(a, "1 of 2 policies selected"))
        val t = row(1).policyText
        (t.text as Spanned).getSpans(0, 1, ClickableSpan::class.java).single().onClick(t)
        assertEquals(true, vm.isCheckInEnabled.value)
        assertTrue(shown(a, "2 of 2 policies selected"))
        // Unchecking policy 0 turns check-in off again and leaves policy 1 checked.
        row(0).policyCheckBox.performClick()
        assertEquals(listOf(false, false, true), listOf(vm.isCheckInEnabled.value, row(0).policyCheckBox.isChecked, row(1).policyCheckBox.isChecked))
    }
    @Test
    fun reboundPolicyRowsShowTheirPolicy() {
        val vm = ContactLessCheckInViewModel()
        val row = policies(vm, true, "Waiver", "Rules")
        val rv = row(0).root.parent as RecyclerView
        // Checks Waiver, then rebinds that view to Rules, which must appear unchecked.
        row(0).policyCheckBox.performClick()
        rv.adapter!!.bindViewHolder(rv.getChildViewHolder(row(0).root), 1)
        assertFalse(row(0).policyCheckBox.isChecked)
        // After a full refresh, checking Rules leaves both rows checked and check-in on.
        rv.adapter!!.notifyDataSetChanged()
        idle()
        row(1).policyCheckBox.performClick()
        assertEquals(listOf(true, true, true), listOf(vm.isCheckInEnabled.value, row(0).policyCheckBox.isChecked, shown(rv.context, "2 of 2 policies selected")))
    }
    @Test
    fun policyNameCutAt100AndAllChecked() {
        val vm = ContactLessCheckInViewModel()
        val n = arrayOf("a".repeat(89), "b".repeat(90))
        val row = policies(vm, false, *n)
        assertEquals(listOf(n[0], n[1].take(81) + "...").map { "I agree to $it" }, (0..1).map { "${row(it).policyText.text}" })
        // With the flag false, one of two checked leaves check-in off, and checking the second
        // enables it.
        row(0).policyCheckBox.performClick()
        assertEquals(false, vm.isCheckInEnabled.value)
        row(1).policyCheckBox.performClick()
        assertEquals(true, vm.isCheckInEnabled.value)
    }
    @Test
    fun coverRatioByBannerType() {
        // "Other" is not a BannerType and is expected to fall back to 2:1; BannerAccuroFit shares
        // 4:1 with Banner41.
        val types = listOf("Banner11", "Banner21", "Banner31", "Banner41", "BannerAccuroFit", "Other")
        // Only BannerAccuroFit gets a web link; every other banner has an empty one.
        val rv = banners(*types.map { (it == "BannerAccuroFit").let { w -> HomeBannerInfo(it, w, if (w) "https://x.org/a" else "", it, "") } }.toTypedArray())
        val ad = rv.adapter as HomeHeadlineBodyBannerAdapter
        // One holder is rebound through all six positions, so a ratio left over from an earlier
        // bind would show up.
        val h = ad.createViewHolder(rv, 0)
        assertEquals(listOf("H,1:1", "H,2:1", "H,3:1", "H,4:1", "H,4:1", "H,2:1"), types.indices.map { ad.bindViewHolder(h, it); ratio(h.newsFeedBinding.newsCover) })
        // The holder ends bound to Other with an empty link, so the click starts nothing and the
        // caption stays hidden.
        h.newsFeedBinding.cardView.performClick()
        assertEquals(View.GONE to null, h.newsFeedBinding.captionLayout.visibility to shadowOf(rv.context as Activity).nextStartedActivity)
    }
}
