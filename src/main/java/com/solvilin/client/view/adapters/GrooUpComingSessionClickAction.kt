/*
 * Handles a tap on an upcoming session, passed where a () -> Unit is expected. When the
 * "bookABuddy" preference is off and the session's booking status is InEligible, it shows an
 * ineligibility snackbar and stops. Otherwise it opens SessionDetailActivity with the session ID,
 * date and site ID, plays a custom transition and finishes the current activity.
 */
package com.solvilin.client.view.adapters

import android.content.Intent
import android.content.SharedPreferences

import com.solvilin.client.R
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.SessionDetailActivity

class GrooUpComingSessionClickAction(
    private val prefs: SharedPreferences,
    private val sessions: UpcomingInstructorSessions,
    private val holder: InstructorProfileAdapter.GrooUpComingSessionViewHolder,
    private val adapter: InstructorProfileAdapter
) : () -> Unit {

    override fun invoke() {
        val isBookABuddy = prefs.getBoolean("bookABuddy", false)

        // The missing preference reads as false, so the eligibility check applies unless
        // bookABuddy is stored as true.
        if (!isBookABuddy)
            if (sessions.bookingStatus == SessionBookStatus.InEligible.value) {
                MethodHelper.snackBarShortMessage(
                    holder.itemView, adapter.mContext.resources
                        .getString(R.string.errorIneligiblityMessage)
                )
                return
            }

        val intent = Intent(adapter.mContext, SessionDetailActivity::class.java)
        // If SessionDetailActivity is already in the task, the activities above it are cleared and
        // that instance receives this intent instead of a new one being created.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        intent.putExtra("sessionID", sessions.sessionID)
        intent.putExtra("sessionDate", sessions.sessionDate)
        intent.putExtra("siteID", sessions.siteID)
        adapter.mContext.startActivity(intent)
        adapter.mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        // Finishing after startActivity removes the current screen, so Back does not return to it.
        adapter.mContext.finish()
    }
}
