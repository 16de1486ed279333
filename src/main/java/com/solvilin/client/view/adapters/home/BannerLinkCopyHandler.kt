/*
 * Copies the given string to the system clipboard as plain text, then shows a short "link copied"
 * snackbar on the holder's root view. As a Function1<String, Unit>, an instance can be passed
 * wherever a (String) -> Unit callback is expected.
 */
package com.solvilin.client.view.adapters.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

import com.solvilin.client.R
import com.solvilin.client.helpers.MethodHelper

internal class BannerLinkCopyHandler(private val adapter: HomeHeadlineBodyBannerAdapter,private val holder: HomeHeadlineBodyBannerAdapter.HeadlineBodyBannerViewHolder) : Function1<String, Unit> {

    override fun invoke(it: String) {

        val clipboard = adapter.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", it)
        clipboard.setPrimaryClip(clip)

        // On Android 13 and later the platform shows its own clipboard confirmation, so the
        // snackbar appears only up to S_V2.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            MethodHelper.snackBarShortMessage(holder.newsFeedBinding.root,adapter.mContext.resources.getString(R.string.labelLinkCopied))
        }
    }

}
