/*
 * Drives RestApiService against a local MockWebServer and checks, through the recorded requests
 * and the default SharedPreferences, what the interceptor adds to outgoing requests and what it
 * stores from them. Each test queues its replies with reply before calling, since MockWebServer
 * answers in queue order, and reads the requests back in the same order with takeRequest.
 */
package com.solvilin.client.data.network

import com.solvilin.client.helpers.PreferenceHelper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ResponseInterceptor on the app's API calls: accessID, bearer token, endpoint, retry on 4002. */
@RunWith(RobolectricTestRunner::class)
class ResponseInterceptorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceHelper.defaultPrefs(app)
    private val server = MockWebServer()
    /**
     * The base URL ends in /v2/, the prefix that the stored apiEndPoint is measured from.
     */
    private val api by lazy { RestApiService.Factory.create(app, server.url("/v2/").toString()) }
    private fun reply(code: Int = 200, body: String = "{}") = server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    /**
     * Queues one 200 empty-object reply and then makes a blocking getSites call, so each call uses
     * up one queued reply.
     */
    private fun sites() = reply().let { api.getSites().execute() }
    /**
     * takeRequest returns requests in the order they were sent and removes each one, so every
     * header read looks at the next request.
     */
    private fun header(name: String) = server.takeRequest().getHeader(name)
    private fun pref(key: String) = prefs.getString(key, null)

    @After
    fun stop() = server.shutdown()

    @Test
    fun firstCallStoresAccessIdThatLaterCallsSend() {
        sites(); sites()
        val id = pref("accessID")
        assertNotNull(id)
        // Both requests carry the stored id, the first one included, so the id is stored before
        // the first request goes out.
        assertEquals(listOf(id, id), List(2) { header("accessID") })
    }

    @Test
    fun storedTokenIsSentAsBearer() {
        sites()
        // With no accessToken stored, no Authorization header is sent.
        assertNull(header("Authorization"))
        PreferenceHelper.set(prefs, "accessToken", "t1")
        sites()
        assertEquals("Bearer t1", header("Authorization"))
    }

    @Test
    fun pathAfterV2IsStoredAsApiEndPoint() {
        reply()
        api.setFavoriteSite("s7", true).execute()
        assertEquals("sites/s7/favorite", pref("apiEndPoint"))
    }

    @Test
    fun expiredTokenIsRetriedWithFreshOneOther401sPassThrough() {
        PreferenceHelper.set(prefs, "accessToken", "old")
        reply(401, """{"errorCode":4001}""")
        // A 401 with another errorCode is handed back to the caller unchanged, body included, and
        // so are the blank and plain-text 401s below.
        val other = api.getSites().execute()
        assertEquals(401 to """{"errorCode":4001}""", other.code() to other.errorBody()!!.string())
        for (body in listOf("", "Unauthorized")) reply(401, body).also { assertEquals(401, api.getSites().execute().code()) }
        // Drains the 4001 and blank-body requests; the plain-text one stays queued and is the
        // first /v2/sites path checked below.
        List(2) { server.takeRequest() }
        reply(401, """{"errorCode":4002}""")
        // Replies are used in order: the 4002 reply goes to the first try, this body to the token
        // request, and the retry gets the 200 that sites() queues.
        reply(body = """{"accessToken":"new"}""")
        assertEquals(200, sites().code())
        assertEquals("new", pref("accessToken"))
        // On the wire: the leftover plain-text request, the request refused with 4002, then the
        // token request; the retried request comes next and carries the new token.
        assertEquals(listOf("/v2/sites", "/v2/sites", "/v2/token"), List(3) { server.takeRequest().path })
        assertEquals("Bearer new", header("Authorization"))
    }
}
