/*
 * Binds each upcoming session's date into a reused row layout. It wires a debounced click action
 * built from the default preferences, the session, the holder and this adapter. The action reaches
 * the activity through mContext.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.databinding.SessionRowLayoutBinding
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * An instructor's upcoming sessions; a tap opens the session's details.
 */
class InstructorProfileAdapter(
    val mContext: Activity,
    private val upcomingSessions: ArrayList<UpcomingInstructorSessions>
) : RecyclerView.Adapter<InstructorProfileAdapter.GrooUpComingSessionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrooUpComingSessionViewHolder {
        return GrooUpComingSessionViewHolder(
            SessionRowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The count comes straight from the list passed in, which this adapter holds by reference
        // and never copies.
        return upcomingSessions.size
    }

    override fun onBindViewHolder(holder: GrooUpComingSessionViewHolder, position: Int) {
        val sessions = upcomingSessions[position]
        holder.itemControllerChild.sessionText.text = sessions.sessionDate
        // The listener is replaced on every bind, so a recycled row only acts on its current
        // session; each new listener starts with a fresh one-second tap guard.
        holder.itemView.setOnSingleClickListener(
            GrooUpComingSessionClickAction(PreferenceHelper.defaultPrefs(mContext), sessions, holder, this)
        )
    }

    inner class GrooUpComingSessionViewHolder(val itemControllerChild: SessionRowLayoutBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root)
}
