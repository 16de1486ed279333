/*
 * Checks GTMLogger by capturing every FirebaseAnalytics.logEvent call as a pair of event name and
 * flattened bundle, and checks MethodHelper.versionCheck by writing the preferences it reads.
 * logged swaps FirebaseAnalytics.getInstance for a mock only while the block runs, then reads back
 * all captured events in call order.
 */
package com.solvilin.client.helpers
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.*
import org.robolectric.*
fun logged(block: () -> Unit): List<Pair<String, Map<String, Any?>>> {
    val fa = mock(FirebaseAnalytics::class.java)
    // The static stub exists only inside use, so GTMLogger must fetch its instance while the block
    // runs; verification afterwards works on the instance mock.
    mockStatic(FirebaseAnalytics::class.java).use { it.`when`<FirebaseAnalytics> { FirebaseAnalytics.getInstance(any()) }.thenReturn(fa); block() }
    val n = ArgumentCaptor.forClass(String::class.java)
    val b = ArgumentCaptor.forClass(Bundle::class.java)
    // atLeast(0) lets verification pass with no calls, so a block that logs nothing yields an
    // empty list instead of a failure.
    verify(fa, atLeast(0)).logEvent(n.capture(), b.capture())
    // zip pairs names and bundles by position; each captor records one value per call.
    return n.allValues.zip(b.allValues.map { it.map() })
}
/**
 * Nested bundle lists, such as the purchase items, become lists of maps, so whole events can be
 * compared with equals.
 */
fun Bundle.map(): Map<String, Any?> = keySet().associateWith { k -> get(k).let { v -> if (v is List<*>) v.map { (it as Bundle).map() } else v } }
/** GTMLogger's events and the version check behind the update dialog. */
@RunWith(RobolectricTestRunner::class)
class GTMLoggerTest {
    @Test
    fun eachCallLogsItsBundle() {
        val a = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The stored siteName is what the site, package, session, banner and purchase events send
        // as event_dimension1.
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(a), "siteName", "Austin")
        val e = logged {
            GTMLogger.logSiteEvent(a, "C", "A", "L")
            GTMLogger.logEvent(a, "C", "A", "L")
            GTMLogger.logPackageEvent(a, "C", "A", "L", "P")
            GTMLogger.logSessionEvent(a, "C", "A", "L", "D")
            GTMLogger.logBannerEvent(a, "C", "A", "L", "B")
            GTMLogger.logPurchaseEvent(a, "Gold", "Pkg", "EUR", 20.0, 15.0, "T1")
            GTMLogger.logErrorEvent(a, "json_error", 404, "bad", "sites")
        }
        val u = mapOf("event_category" to "C", "event_action" to "A", "event_label" to "L")
        val s = u + ("event_dimension1" to "Austin")
        val d = listOf("P", "D", "B").map { s + ("event_dimension2" to it) }
        // quantity is a Long 1, so the expected map must hold 1L for equals to match.
        val item = mapOf("item_name" to "Gold", "item_category" to "Pkg", "price" to 20.0, "currency" to "EUR", "event_dimension1" to "Austin", "quantity" to 1L)
        val buy = mapOf("items" to listOf(item), "item_list_name" to "Pkg", "transaction_id" to "T1", "value" to 15.0, "event_dimension1" to "Austin", "currency" to "EUR")
        // error_code arrives as the string "404", not as the Int passed in.
        val err = mapOf("item_name" to "bad", "error_code" to "404", "screen_name" to "sites", "source_platform" to "Android")
        assertEquals(List(5) { "user_event" } + listOf("purchase", "json_error"), e.map { it.first })
        assertEquals(listOf(u, s) + d + listOf(buy, err), e.map { it.second })
    }
    @Test
    fun versionCheckComparesVersionName() {
        val p = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())
        // Writes latestVersion and forceUpdate, then returns versionCheck's triple.
        fun check(v: String?, f: Boolean = false) = PreferenceHelper.set(p, "latestVersion", v).let { PreferenceHelper.set(p, "forceUpdate", f); MethodHelper.versionCheck() }
        assertEquals(Triple(false, "", false), check(null))
        // forceUpdate is reported only together with a needed update, and 1.0 does not need one.
        assertEquals(Triple(false, "1.0", false), check("1.0", true))
        assertEquals(Triple(false, "0.10.0", false), check("0.10.0"))
        assertEquals(Triple(true, "1.0.0.1", false), check("1.0.0.1"))
        assertEquals(Triple(true, "1.2", true), check("1.2", true))
    }
}
