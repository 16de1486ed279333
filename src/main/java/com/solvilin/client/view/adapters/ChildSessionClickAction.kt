/*
 * Handles a tap on a child session row. It reads the "bookABuddy" flag from the default
 * preferences on each tap. If the flag is off and the session's booking status equals InEligible,
 * it shows a short snackbar on the row. Otherwise it opens SessionDetailActivity with the
 * session's id and date and the stored site id.
 */
package com.solvilin.client.view.adapters

import android.content.Intent
import android.content.SharedPreferences
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.SessionDetailActivity

internal class ChildSessionClickAction(
    private val adapter: SessionsAdapter,
    private val info: SessionInfo,
    private val holder: SessionsAdapter.ChildViewHolder
) : () -> Unit {
    override fun invoke() {
        val sharedPreferences: SharedPreferences =
            PreferenceHelper.defaultPrefs(adapter.mContext)
        // A missing key reads as false, so ineligible sessions stay blocked until the flag is
        // stored as true.
        val bookABuddy = sharedPreferences.getBoolean("bookABuddy", false)
        if (!bookABuddy && info.bookingStatus == SessionBookStatus.InEligible.value) {
            MethodHelper.snackBarShortMessage(
                holder.itemControllerChild.root,
                adapter.mContext.resources.getString(R.string.errorIneligiblityMessage)
            )
        } else {
            // A missing or null "recentSiteID" becomes "", so the siteID extra is always a
            // non-null String.
            val recentSiteId = sharedPreferences.getString(
                "recentSiteID",
                null
            ) ?: ""
            val intent = Intent(adapter.mContext, SessionDetailActivity::class.java)
            intent.putExtra("sessionID", info.sessionID)
            intent.putExtra("sessionDate", info.sessionDate)
            intent.putExtra("siteID", recentSiteId)
            adapter.mContext.startActivity(intent)
            // This must follow startActivity, because it sets the enter and exit animations for
            // the launch just made.
            adapter.mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }
}
