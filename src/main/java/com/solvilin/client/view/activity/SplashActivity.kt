/*
 * Gates a single asynchronous site request on connectivity. Being offline, a response without a
 * body and a failed call each end in a snackbar on the content view. Only a body is serialized to
 * JSON and passed on, after which this screen finishes.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.network.RestApiService
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.helpers.MethodHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The launcher: asks the API for the sites and opens SitesActivity with them.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = findViewById<View>(android.R.id.content)
        if (!MethodHelper.isConnectingToInternet()) {
            MethodHelper.snackBarShortMessage(root, getString(R.string.noInternetLongText))
            return
        }
        RestApiService.Factory.create(application).getSites().enqueue(object : Callback<SitesListResponse> {
            override fun onResponse(call: Call<SitesListResponse>, response: Response<SitesListResponse>) {
                val sites = response.body()
                // Retrofit gives a null body for non-2xx responses, so the HTTP status text is
                // shown instead.
                if (sites == null) {
                    MethodHelper.snackBarShortMessage(root, response.message())
                    return
                }
                val intent = Intent(this@SplashActivity, SitesActivity::class.java)
                // The whole response travels as one JSON string extra, so the receiver must parse
                // it with a matching model.
                intent.putExtra("siteList", Gson().toJson(sites))
                intent.putExtra("siteListCount", sites.siteList.size)
                startActivity(intent)
                // Finishing here keeps Back from returning to the splash.
                finish()
            }

            override fun onFailure(call: Call<SitesListResponse>, t: Throwable) {
                MethodHelper.snackBarShortMessage(root, t.localizedMessage ?: t.toString())
            }
        })
    }
}
