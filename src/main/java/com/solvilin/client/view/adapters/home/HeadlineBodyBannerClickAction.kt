/*
 * Runs as a plain function object. The analytics event is logged before the link is inspected, so
 * every tap is logged whichever branch follows.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.helpers.GTMLogger

/**
 * Logs the banner tap, then opens a web link in the browser or copies any other link.
 */
internal class HeadlineBodyBannerClickAction(
    private val adapter: HomeHeadlineBodyBannerAdapter,
    private val banner: HomeBannerInfo,
    private val holder: HomeHeadlineBodyBannerAdapter.HeadlineBodyBannerViewHolder
) : () -> Unit {

    override fun invoke() {
        GTMLogger.logBannerEvent(adapter.mContext, "Home", "Banner Click", banner.title, banner.bannerType)
        // isNetworkUrl accepts http and https links only; anything else, such as a promo code,
        // goes to BannerLinkCopyHandler.
        if (URLUtil.isNetworkUrl(banner.bannerLink)) {
            adapter.mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.bannerLink)))
        } else {
            BannerLinkCopyHandler(adapter, holder).invoke(banner.bannerLink)
        }
    }
}
