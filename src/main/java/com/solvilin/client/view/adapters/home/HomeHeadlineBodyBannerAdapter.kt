/*
 * Shows home banners as image cards in a RecyclerView, and ListAdapter diffs each submitted list
 * off the main thread through the equality callback at the end. onCreateViewHolder inflates a news
 * feed block, and onBindViewHolder hands the banner at that position to the holder. The holder
 * sets caption visibility, the card's click behavior, the cover's aspect ratio by banner type and
 * the Glide image load. Taps on linked banners go to HeadlineBodyBannerClickAction, which receives
 * this adapter, the banner and the holder.
 */
package com.solvilin.client.view.adapters.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.databinding.NewsFeedBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.home.HomeViewModel

/**
 * mContext is read from outside the class by BannerLinkCopyHandler for the clipboard service and
 * strings, and it is also the lifecycle scope each Glide request is tied to.
 */
class HomeHeadlineBodyBannerAdapter(val mContext: FragmentActivity,
                                    private val homeInfo: HomeInfo,
                                    private val viewModel : HomeViewModel) : ListAdapter<HomeBannerInfo, HomeHeadlineBodyBannerAdapter.HeadlineBodyBannerViewHolder>(
    HomeHeadlineBodyBannerAdapter.HeadlineBodyBannerDiffCallBack()) {

    private var webSettings: WebSettings? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadlineBodyBannerViewHolder {
         val layoutInflater = LayoutInflater.from(parent.context)
         // attachToParent is false because RecyclerView adds the item view to the list itself; the
         // parent only supplies layout params.
         val binding = NewsFeedBlockBinding.inflate(layoutInflater,parent, false)
         return HeadlineBodyBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HeadlineBodyBannerViewHolder, position: Int) {
        val homeBannerInfo: HomeBannerInfo = getItem(position)
        holder.bind(homeBannerInfo)
    }

    /**
     * Inner so that bind can pass the enclosing adapter to the click action; newsFeedBinding is
     * public because BannerLinkCopyHandler anchors its snackbar on the binding's root.
     */
    inner class HeadlineBodyBannerViewHolder(val newsFeedBinding: NewsFeedBlockBinding)
        : RecyclerView.ViewHolder(newsFeedBinding.root) {

        /**
         * Each property set here is written on every path, because a recycled holder still carries
         * the visibility, listener and ratio of the banner it showed last.
         */
        fun bind(homeBannerData: HomeBannerInfo) {

            // The title row is always hidden. The caption row shows only for a captioned banner.
            newsFeedBinding.newsTitleLayout.visibility = View.GONE
            if (homeBannerData.displayCaption) {
                newsFeedBinding.captionLayout.visibility = View.VISIBLE
                newsFeedBinding.captionTitle.text = homeBannerData.title
            } else {
                newsFeedBinding.captionLayout.visibility = View.GONE
            }

            // Cards with a non-empty link get the click action. Other cards lose any listener of a
            // banner the view showed before, except AccuroFit.
            if (!homeBannerData.bannerLink.isEmpty()) {
                newsFeedBinding.cardView.setOnSingleClickListener(HeadlineBodyBannerClickAction(this@HomeHeadlineBodyBannerAdapter,
                    homeBannerData,this))

            }
            else if (homeBannerData.bannerType == BannerType.BannerAccuroFit.value) {
                newsFeedBinding.cardView.setOnClickListener {}
            } else {
                newsFeedBinding.cardView.setOnClickListener(null)
            }
            // An "H,w:h" ratio lets ConstraintLayout derive the cover's height from its width: for
            // a 360 px wide cover, "H,2:1" gives 180 px and "H,4:1" gives 90 px. AccuroFit shares
            // 4:1, and any unlisted type falls back to 2:1.
            if (homeBannerData.bannerType == BannerType.Banner11.value){
                (newsFeedBinding.newsCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,1:1"
            }
            else if (homeBannerData.bannerType == BannerType.Banner21.value) {
                (newsFeedBinding.newsCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,2:1"
            }
            else if (homeBannerData.bannerType == BannerType.Banner31.value) {
                (newsFeedBinding.newsCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,3:1"
            }
            else if(homeBannerData.bannerType == BannerType.Banner41.value) {
                (newsFeedBinding.newsCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,4:1"
            }
            else if (homeBannerData.bannerType == BannerType.BannerAccuroFit.value) {
                (newsFeedBinding.newsCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,4:1"
            }
            else {
                (newsFeedBinding.newsCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,2:1"
            }
            // An empty image string loads the bundled no_img drawable instead. Both loads use a
            // primaryColor placeholder and a 12 pixel corner radius, and Color.parseColor throws
            // if primaryColor is not a parseable color string.
            if (homeBannerData.image.isEmpty()) {
                Glide.with(mContext).load(R.drawable.no_img).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).transform(RoundedCorners(12)).into(newsFeedBinding.newsCover)
            }
            else {
                Glide.with(mContext).load(homeBannerData.image).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).transform(RoundedCorners(12)).into(newsFeedBinding.newsCover)
            }


        }
    }

    /**
     * Both checks use full equality, so a banner whose fields change counts as one item removed
     * and another inserted rather than as an update in place. areContentsTheSame is reached only
     * for items already found equal, so it always returns true.
     */
    private class HeadlineBodyBannerDiffCallBack : DiffUtil.ItemCallback<HomeBannerInfo>() {

        override fun areItemsTheSame(oldItem: HomeBannerInfo, newItem: HomeBannerInfo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: HomeBannerInfo, newItem: HomeBannerInfo): Boolean {
            return oldItem == newItem
        }

    }
}
