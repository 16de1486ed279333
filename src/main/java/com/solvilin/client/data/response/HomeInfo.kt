/*
 * HomeBannerInfo describes one banner; HomeInfo declares no fields at all.
 */
package com.solvilin.client.data.response

data class HomeBannerInfo(
    val title: String,
    val displayCaption: Boolean,
    val bannerLink: String,
    val bannerType: String,
    val image: String
)

class HomeInfo
