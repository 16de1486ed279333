/*
 * Picks one view type for the whole list from the constructor flag and inflates the same row
 * layout for both holder classes. The holder's class then decides which click action is attached
 * on bind. Both branches show the session date. The group action also receives the default
 * preferences, and both reach the activity through mContext.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.SessionRowLayoutBinding
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Session rows; a group session list (isGrooSessionList) uses GrooSessionListRowViewHolder rows.
 * A tap opens the session's details.
 */
class SessionsAdapter(
    val mContext: Activity,
    private val sessionList: ArrayList<SessionInfo>,
    private val isGrooSessionList: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Every position shares one type: true gives 1 for all rows and false gives 0, so one list
        // never mixes the two holders.
        return if (isGrooSessionList) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SessionRowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Only 1 maps to the group holder; any other value, including 0, yields ChildViewHolder.
        return if (viewType == 1) GrooSessionListRowViewHolder(binding) else ChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return sessionList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = sessionList[position]
        // Dispatch goes by holder class, not view type; a holder of any other class gets neither
        // text nor listener.
        if (holder is GrooSessionListRowViewHolder) {
            holder.itemControllerChild.sessionText.text = info.sessionDate
            holder.itemView.setOnSingleClickListener(
                GrooSessionListRowClickAction(PreferenceHelper.defaultPrefs(mContext), info, holder, this)
            )
        } else if (holder is ChildViewHolder) {
            holder.itemControllerChild.sessionText.text = info.sessionDate
            holder.itemView.setOnSingleClickListener(ChildSessionClickAction(this, info, holder))
        }
    }

    inner class ChildViewHolder(val itemControllerChild: SessionRowLayoutBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root)

    inner class GrooSessionListRowViewHolder(val itemControllerChild: SessionRowLayoutBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root)
}
