/*
 * Defines the Retrofit HTTP API for fetching the site list, marking a site favourite and fetching
 * a token, plus a factory that builds clients for it. create routes every call through
 * ResponseInterceptor and Gson conversion. retryWithFreshToken takes an interceptor chain, so it
 * runs inside one. It fetches a token, saves it under accessToken in the default preferences and
 * replays the request. Other code that reads the token shares it through those preferences.
 */
package com.solvilin.client.data.network

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.solvilin.client.R
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.helpers.PreferenceHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RestApiService {

    @GET("sites")
    fun getSites(): Call<SitesListResponse>

    @POST("sites/{siteID}/favorite")
    fun setFavoriteSite(@Path("siteID") siteID: String, @Query("status") status: Boolean): Call<JsonObject>

    @POST("token")
    fun refreshToken(): Call<JsonObject>

    object Factory {

        /**
         * Every call goes through ResponseInterceptor; callbacks run on the main thread. The base
         * URL is the apiBaseUrl setting: the stored preference, else the string resource.
         */
        fun create(
            app: Application,
            baseUrl: String = PreferenceHelper.defaultPrefs(app).getString("apiBaseUrl", null)
                ?: app.getString(R.string.apiBaseUrl)
        ): RestApiService =
            build(baseUrl, OkHttpClient.Builder().addInterceptor(ResponseInterceptor(app)).build())

        // create and the token retry both use this, so both clients get the same Gson conversion
        // and main-thread callbacks. Retrofit rejects a base URL that does not end in a slash.
        private fun build(baseUrl: String, client: OkHttpClient): RestApiService =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiService::class.java)

        /**
         * Gets a new token from the same API, stores it as accessToken and sends the request
         * again with it.
         */
        fun retryWithFreshToken(request: Request, chain: Interceptor.Chain, app: Application): Response {
            // For a URL ending in /v2/sites, this keeps everything before the first /v2/ and adds
            // /v2/ back, giving the same host's /v2/ root, so the token call resolves to
            // /v2/token. A URL with no /v2/ is kept whole, with /v2/ appended.
            val baseUrl = request.url.toString().substringBefore("/v2/") + "/v2/"
            // The call is sent synchronously on the interceptor's thread through a plain
            // OkHttpClient, so the token request itself does not pass through ResponseInterceptor.
            // A response with no body throws at the !!, and the original call then fails instead
            // of being replayed.
            val token = build(baseUrl, OkHttpClient()).refreshToken().execute().body()!!["accessToken"].asString
            // Written with apply, so the value is visible in memory at once and saved to disk in
            // the background.
            PreferenceHelper.set(PreferenceHelper.defaultPrefs(app), "accessToken", token)
            // header replaces any Authorization already on the request, so the replay carries only
            // the new token.
            return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
        }
    }
}
