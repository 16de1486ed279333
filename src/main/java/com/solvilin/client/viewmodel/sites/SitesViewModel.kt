/*
 * Wraps one API call, marking or unmarking a favourite site, and exposes its results as LiveData.
 * A loading flag brackets the request, success carries the server's message, and every error
 * becomes one NetworkResponseErrorInfo. It also holds a button-enable flag that the UI sets and
 * observes. All values use setValue, so the methods must run on the main thread, where Retrofit on
 * Android delivers its callbacks.
 */
package com.solvilin.client.viewmodel.sites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solvilin.client.data.network.RestApiService
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.helpers.MethodHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SitesViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per view model from the application and reused for every favourite request.
     */
    private val restApiService = RestApiService.Factory.create(application)

    private val isValid = MutableLiveData<Boolean>()
    val validateButton: LiveData<Boolean> = isValid

    private val favouriteSiteSuccess = MutableLiveData<String>()
    val onFavouriteSiteSuccess: LiveData<String> = favouriteSiteSuccess

    private val messageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> = messageError

    private val viewLoading = MutableLiveData<Boolean>()

    fun isViewLoading(): LiveData<Boolean> = viewLoading

    fun validateButton(isValid: Boolean) {
        this.isValid.value = isValid
    }

    /**
     * Success posts the server's message. Offline is NoConnection, a 401 LogOut, any other refusal
     * NoData with the server's text, and a failed call LogicalError.
     */
    fun setFavoritesSites(siteID: String, status: Boolean) {
        if (!MethodHelper.isConnectingToInternet()) {
            // The loading flag is not touched on this path, so no spinner appears while offline.
            postError(NetworkResponseErrorType.NoConnection, "")
            return
        }
        viewLoading.value = true
        restApiService.setFavoriteSite(siteID, status).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                viewLoading.value = false
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Observers receive the message field of the success body as a string.
                    favouriteSiteSuccess.value = body["message"].asString
                } else {
                    // The error body is read once and parsed as JSON for a message field; if it is
                    // absent, the HTTP reason phrase is used.
                    val message = response.errorBody()?.string()
                        ?.let { Gson().fromJson(it, JsonObject::class.java)?.get("message")?.asString }
                        ?: response.message()
                    // For example, a 401 yields LogOut, while a 404 or a 500 yields NoData.
                    val type = if (response.code() == 401) {
                        NetworkResponseErrorType.LogOut
                    } else {
                        NetworkResponseErrorType.NoData
                    }
                    postError(type, message)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                viewLoading.value = false
                postError(NetworkResponseErrorType.LogicalError, t.localizedMessage ?: t.toString())
            }
        })
    }

    private fun postError(type: NetworkResponseErrorType, description: String) {
        // Errors travel as enum ordinals, so reordering NetworkResponseErrorType or ApiType
        // changes the numbers observers receive.
        messageError.value = NetworkResponseErrorInfo(type.ordinal, ApiType.FavoriteSite.ordinal, description)
    }
}
