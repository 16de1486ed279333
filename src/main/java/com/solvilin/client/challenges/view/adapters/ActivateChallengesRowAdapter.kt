/*
 * Shows a list of challenges the user can activate, one row per entry, each with a title, an
 * optional membership label and an activate button. onBindViewHolder fits each row's height to its
 * content after layout and passes the item to the holder's bind, which fills the views and wires
 * the button. A tap first asks MethodHelper.versionCheck whether an update prompt should come
 * first, and buttonClick runs either directly or from that prompt's callback. buttonClick needs a
 * connection: it logs the click when a package is matched, stores the source type in preferences
 * and opens ChallengeDetailActivity; offline, it shows a snackbar instead.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.data.network.SourceType
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.databinding.ActivateChallengeRowLayoutBinding
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The list is held by reference and only read here; getItemCount and onBindViewHolder index into
 * it, so every bound position must stay below its size.
 */
class ActivateChallengesRowAdapter(
    private val mContext: FragmentActivity,
    private var buyChallengeList: ArrayList<BuyChallengesInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned on every bind, so it holds whichever row was bound last rather than any one row's
     * item; the click path uses the item captured inside bind instead.
     */
    private var buyChallengeInfo: BuyChallengesInfo? = null

    companion object {
        const val TAG = "HomeActivateChallengesRowAdapter"
    }

    inner class ChildViewHolder(val activateChallengeRowBinding: ActivateChallengeRowLayoutBinding) :
        RecyclerView.ViewHolder(activateChallengeRowBinding.root) {
        /**
         * Runs on every bind, so each view field is set again each time; the click listener set
         * here captures this call's item, not the adapter field.
         */
        fun bind(buyChallengeInfo: BuyChallengesInfo) {
            activateChallengeRowBinding.challengeTitle.text = buyChallengeInfo.title

            // The membership label names the matched package; with no package it is emptied, so a
            // recycled row does not keep the previous item's label.
            activateChallengeRowBinding.challengeMembershipName.text = buyChallengeInfo.matchedPackage?.let { matchedPackage ->
                mContext.resources.getString(
                    R.string.labelYourGrantsYouaccess, matchedPackage)

            } ?: ""
            mContext.setSecondaryColorContainedButton(activateChallengeRowBinding.btnActivateChallenges)

            activateChallengeRowBinding.btnActivateChallenges.setOnSingleClickListener {
                // Only the first value decides whether the update prompt comes first; the second
                // and third are passed to the prompt unchanged.
                val checkForUpdate = MethodHelper.versionCheck()
                if (checkForUpdate.first) {
                    // On this path the click proceeds only when the prompt invokes its callback.
                    MethodHelper.showUpdateAlert(mContext, checkForUpdate.second, checkForUpdate.third) {
                        buttonClick(activateChallengeRowBinding, buyChallengeInfo)
                    }
                } else {
                    buttonClick(activateChallengeRowBinding, buyChallengeInfo)
                }
            }
        }
    }


    /**
     * Every row uses the same layout, so viewType is not consulted; attachToParent is false
     * because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return ChildViewHolder(
            ActivateChallengeRowLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return buyChallengeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Runs after layout so itemView.width is known. The row is re-measured at that exact width
        // with unbounded height, and its height is set to fit the content, so a recycled row also
        // shrinks to a shorter item.
        holder.itemView.post {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(holder.itemView.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            holder.itemView.measure(widthSpec, heightSpec)

            if (holder.itemView.measuredHeight != holder.itemView.height) {
                holder.itemView.updateLayoutParams { height = holder.itemView.measuredHeight }
            }
        }
        buyChallengeInfo = buyChallengeList[position]
        // Only ChildViewHolder instances are ever created, so the cast holds for every holder.
        buyChallengeInfo?.let { (holder as ChildViewHolder).bind(it) }
    }

    /**
     * The connection is checked at tap time; when offline, nothing is logged or stored and no
     * screen opens, and the message is shown on this row's root view.
     */
    internal fun buttonClick(activateChallengeRowBinding: ActivateChallengeRowLayoutBinding, buyChallengeInfo: BuyChallengesInfo){
        if (MethodHelper.isConnectingToInternet()) {
            // Logging needs the matched package, so an item without one still opens the detail
            // screen but leaves no log entry.
            buyChallengeInfo.matchedPackage?.let {
                ChallengeUtils.logChallenge(
                    Actions.ActivateChallengeClick.value,
                    AppScreen.Home.value, it, "")
            }
            // The source type is written before the intent is sent.
            PreferenceHelper.set(PreferenceHelper.defaultPrefs(OFSApplication.context), "chSourceType", SourceType.Activate.value)
            val intent = Intent(mContext, ChallengeDetailActivity::class.java)
            intent.putExtra("challengeId", buyChallengeInfo.entryID)
            // When matchedPackage is null, the extra is still put, with a null value.
            intent.putExtra("matchedPackage", buyChallengeInfo.matchedPackage)
            intent.putExtra("isActivateChallenge", true)
            mContext.startActivity(intent)
            // Called right after startActivity, so these animations replace the default transition
            // for this launch.
            mContext.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )

        } else {
            MethodHelper.snackBarShortMessage(
                activateChallengeRowBinding.root,
                mContext.resources.getString(R.string.noInternetLongText)
            )
        }
    }
}
