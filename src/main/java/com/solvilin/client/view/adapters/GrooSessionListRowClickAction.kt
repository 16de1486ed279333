/*
 * Runs the same ineligibility check and detail-screen launch for grouped session list rows. Unlike
 * the child-row action, it takes its SharedPreferences from the caller rather than looking them up
 * on each tap.
 */
package com.solvilin.client.view.adapters

import android.content.Intent
import android.content.SharedPreferences
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.SessionDetailActivity

internal class GrooSessionListRowClickAction(
    private val prefs: SharedPreferences,
    private val info: SessionInfo,
    private val holder: SessionsAdapter.GrooSessionListRowViewHolder,
    private val adapter: SessionsAdapter
) : () -> Unit {
    override fun invoke() {
        val bookABuddy = prefs.getBoolean("bookABuddy", false)
        // The snackbar is anchored to the row's root view, and no navigation happens in this
        // branch.
        if (!bookABuddy && info.bookingStatus == SessionBookStatus.InEligible.value) {
            MethodHelper.snackBarShortMessage(
                holder.itemControllerChild.root,
                adapter.mContext.resources.getString(R.string.errorIneligiblityMessage)
            )
        } else {
            // A missing site id is sent as "" rather than null, so the detail screen always gets a
            // String extra.
            val recentSiteId = prefs.getString(
                "recentSiteID",
                null
            ) ?: ""
            val intent = Intent(adapter.mContext, SessionDetailActivity::class.java)
            intent.putExtra("sessionID", info.sessionID)
            intent.putExtra("sessionDate", info.sessionDate)
            intent.putExtra("siteID", recentSiteId)
            adapter.mContext.startActivity(intent)
            // This must follow startActivity, because it applies the custom animations to this
            // launch.
            adapter.mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }
}
