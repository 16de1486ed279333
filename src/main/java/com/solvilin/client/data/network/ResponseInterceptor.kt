/*
 * Wraps each network request, adding an accessID header and, when an access token is stored, a
 * bearer Authorization header before sending it. On first use the ID comes from AuthProvider and
 * is saved for later requests. The whole response body is read into a string for logging, and the
 * endpoint after /v2/ is saved to preferences, so a new body is built from that string before
 * returning. A 401 whose JSON error code is 4002 goes to
 * RestApiService.Factory.retryWithFreshToken with the same request and chain; any other response,
 * other 401s included, returns with its rebuilt body, and exceptions are logged and rethrown.
 */
package com.solvilin.client.data.network

import android.app.Application
import android.content.SharedPreferences
import com.google.gson.Gson
import com.solvilin.client.data.providers.AuthProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.PreferenceHelper
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

class ResponseInterceptor(application: Application) : Interceptor {

    /**
     * The same preferences are read for credentials and written for accessID and apiEndPoint.
     */
    private val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(application)
    private val app: Application = application

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        try {

            val originalRequest = chain.request()
            LogEx.d("Original REQUEST", originalRequest.toString())

            val newRequestBuilder = originalRequest.newBuilder()

            // add accessID header to each request.
            var accessIdValue = prefs.getString(
                "accessID",
                null
            )

            // Only a request that finds no saved ID creates one; later requests reuse it. The
            // header gets the trimmed value, while the stored value is kept as given.
            if (accessIdValue == null) {
                accessIdValue = AuthProvider().salt
                PreferenceHelper.set(prefs, "accessID", accessIdValue)
            }
            newRequestBuilder.header("accessID", accessIdValue.trim())


            val accessTokenValue = prefs.getString(
                "accessToken",
                null
            )

            // Without a stored token the request goes out with no Authorization header.
            if (accessTokenValue != null)
                newRequestBuilder.header(
                    "Authorization",
                    "Bearer $accessTokenValue"
                )

            // Carries the original method and body over to the rebuilt request.
            newRequestBuilder.method(originalRequest.method, originalRequest.body)

            val finalRequest = newRequestBuilder.build()
            // Headers carry credentials, so only the method and URL are logged.
            LogEx.d("finalRequest", "${finalRequest.method} ${finalRequest.url}")
            val response = chain.proceed(finalRequest)

            LogEx.d("response code", " " + response.code)

            // bytes() consumes the body, which can be read once, so every returned response below
            // needs a new body made from this string.
            val responseString = response.body!!.bytes().let { String(it) }
            LogEx.d("RESPONSE : ", responseString)
            val apiEndPoint = finalRequest.url.toString().split("/v2/").lastOrNull()?.split("?")?.firstOrNull()?.takeIf { it.isNotEmpty() }
            PreferenceHelper.set(prefs, "apiEndPoint", apiEndPoint)
            if (response.code == 401) {
                // An empty or non-JSON body gives no error code, and the 401 passes through.
                val errorInfo = runCatching { Gson().fromJson(responseString, ErrorInfo::class.java) }.getOrNull()
                LogEx.d("Interceptor response", "Intercepted Response: " + errorInfo?.errorCode)

                return if (errorInfo?.errorCode == 4002) {
                    LogEx.d("Interceptor response", "Intercepted Req: $response")
                    // The result of the retry is returned in place of this 401 response.
                    RestApiService.Factory.retryWithFreshToken(finalRequest, chain, app)
                } else {
                    response.newBuilder()
                        .body(ResponseBody.create(response.body!!.contentType(), responseString))
                        .build()
                }
            }
            // The content type comes from the original body object, paired with the saved string
            // so the caller can still read the content.
            return response.newBuilder().body(ResponseBody.create(response.body!!.contentType(), responseString)).build()
        } catch (ex: Exception) {
            LogEx.e("ResponseInterceptor", ex.localizedMessage, ex)
            // Rethrown unchanged, so the caller sees the same failure; only the log line is added.
            throw ex
        }
    }
}
