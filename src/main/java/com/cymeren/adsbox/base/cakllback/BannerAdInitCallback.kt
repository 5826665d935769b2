/*
 * Generic contract for a banner ad source whose cacheSize returns a caller-chosen type T. Ads are
 * loaded under a string index and later placed into a container by populateBannerAdView. The
 * lifecycle calls take an optional index and an isInline flag, matching the isInline flag on
 * cacheSize and load.
 */
package com.cymeren.adsbox.base.cakllback

import android.app.Activity
import android.view.ViewGroup

interface BannerAdInitCallback<T> {
    fun cacheSize(
        activity: Activity,
        width: Int? = null,
        maxHeight: Int? = null,
        isInline: Boolean = false
    ): T

    fun load(
        activity: Activity,
        index: String,
        adId: String,
        extra: Any? = null,
        limitWidth: Int? = null,
        limitHeight: Int? = null,
        isInline: Boolean = false,
        callback: BannerAdCallback? = null
    )

    fun populateBannerAdView(
        index: String,
        container: ViewGroup,
        callback: BannerAdCallback? = null
    ): Boolean


    fun state(index: String): Int

    fun onDestroy(index: String? = null, isInline: Boolean = false)
    fun onPause(index: String? = null, isInline: Boolean = false)
    fun onResume(index: String? = null, isInline: Boolean = false)
}
