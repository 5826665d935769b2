/*
 * Ignores every native ad event except the two failures. Each failure is logged and sent to
 * onLoadNext or onShowNext when set, else to the overridable onFailedTryLoad or onFailedTryShow,
 * which only log. onLoadNext can be reassigned from outside, while onShowNext can only be given
 * through the constructor.
 */
package com.valvovia.plugin.ads

import android.view.View
import com.cymeren.adsbox.base.cakllback.NativeAdCallback
import logger.SwLogger

open class AdsNativeCallback(
    var onLoadNext: ((Int?, String?) -> Unit)? = null,
    private var onShowNext: ((Int?, String?) -> Unit)? = null,
) : NativeAdCallback {

    private val tag = "NativeCb"

    override fun onAdLoaded(nativeView: View) = Unit

    override fun onAdOpened() = Unit

    override fun onAdClicked() = Unit

    override fun onAdSwipeGestureClicked() = Unit

    override fun onAdClosed() = Unit

    override fun onAdImpression() = Unit

    override fun onAdFailedToLoad(code: Int?, msg: String?) {
        SwLogger.error(tag, "onAdFailedToLoad：code=${code}, msg=${msg}")
        // code may be null here and is passed through unchanged to whichever handler runs.
        onLoadNext?.invoke(code, msg) ?: onFailedTryLoad(code, msg)
    }

    override fun onAdImpressionFail(code: Int, msg: String) {
        SwLogger.error(tag, "onAdImpressionFail：code=${code}，msg=${msg}")
        onShowNext?.invoke(code, msg) ?: onFailedTryShow(code, msg)
    }

    open fun onFailedTryLoad(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryLoad：code=${code}, desc=${desc}")

    }

    open fun onFailedTryShow(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryShow：code=${code}, desc=${desc}")

    }
}
