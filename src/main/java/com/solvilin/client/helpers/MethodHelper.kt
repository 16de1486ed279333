/*
 * Shared helpers: a connectivity check, a short snackbar, an app-version comparison and two
 * non-cancelable dialogs. versionCheck reads the newest version and the force flag from the
 * default preferences. Its triple maps directly onto showUpdateAlert's newestVersion and isForced.
 * logoutDialog clears the stored accessToken and restarts at SplashActivity. Methods that take no
 * Activity use OFSApplication.context, so they need the Application to have been created first.
 */
package com.solvilin.client.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.view.activity.SplashActivity

object MethodHelper {

    fun isConnectingToInternet(): Boolean {
        val connectivityManager =
            OFSApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null, and the comparison yields false
        // rather than throwing.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun snackBarShortMessage(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Compares the installed versionName with the newest version kept in preferences
     * ("latestVersion", and "forceUpdate" when that update is forced). Returns (update needed,
     * newest version, forced).
     */
    fun versionCheck(): Triple<Boolean, String, Boolean> {
        val context = OFSApplication.context
        val prefs = PreferenceHelper.defaultPrefs(context)
        // No stored latestVersion means no update is reported, with an empty version string.
        val newestVersion = prefs.getString("latestVersion", null) ?: return Triple(false, "", false)
        val installedVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        // Non-numeric parts count as 0, so 1.2-beta reads as [1, 0].
        val newest = newestVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val installed = installedVersion.split(".").map { it.toIntOrNull() ?: 0 }
        // The shorter list is padded with 0, and the first unequal part decides. Newest 2.10
        // against installed 2.9.1 gives parts [2,10] and [2,9,1] and differences [0,1,-1], so
        // difference is 1 and an update is needed. Equal versions give 0 and no update.
        val difference = (0 until maxOf(newest.size, installed.size))
            .map { newest.getOrElse(it) { 0 } - installed.getOrElse(it) { 0 } }
            .firstOrNull { it != 0 } ?: 0
        val isUpdateNeeded = difference > 0
        // forceUpdate counts only when the installed version is behind.
        return Triple(isUpdateNeeded, newestVersion, isUpdateNeeded && prefs.getBoolean("forceUpdate", false))
    }

    /**
     * Update opens the store page; Later, offered only when the update is not forced, runs onLater.
     */
    fun showUpdateAlert(activity: Activity, newestVersion: String, isForced: Boolean, onLater: () -> Unit) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.labelUpdateTitle)
            .setMessage(activity.getString(R.string.labelUpdateMessage, newestVersion))
            .setCancelable(false)
            .setPositiveButton(R.string.btnUpdate) { _, _ ->
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
                )
            }
        // A forced update gets no Later button. Because the dialog is not cancelable, it cannot be
        // dismissed without pressing Update, and onLater never runs.
        if (!isForced) {
            builder.setNegativeButton(R.string.btnLater) { _, _ -> onLater() }
        }
        builder.show()
    }

    /**
     * OK drops the stored token and goes back to the start.
     */
    fun logoutDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.btnOk) { _, _ ->
                PreferenceHelper.set(PreferenceHelper.defaultPrefs(activity), "accessToken", null)
                val intent = Intent(activity, SplashActivity::class.java)
                // Clearing the task removes the existing activities, so Back does not return to
                // earlier screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
            .show()
    }
}
