/*
 * Connects banner ad events to a host container and to optional caller lambdas. When a banner
 * loads, it is placed into container and then onSuccess runs. Load and impression failures go to
 * onLoadNext or onShowNext when set. Otherwise they go to the overridable onFailedTryLoad or
 * onFailedTryShow, which log and call onFail. All other events are ignored.
 */
package com.valvovia.plugin.ads

import android.view.View
import android.view.ViewGroup
import com.cymeren.adsbox.base.cakllback.BannerAdCallback
import logger.SwLogger

open class AdsBannerCallback(
    val container: ViewGroup? = null,
    var onLoadNext: ((Int?, String?) -> Unit)? = null,
    private var onShowNext: ((Int?, String?) -> Unit)? = null,
    private val onFail: (() -> Unit)? = null,
    private val onSuccess: (() -> Unit)? = null,
) : BannerAdCallback {

    private val tag = "BannerCb"

    override fun onLoaded(bannerView: View) {
        // The view is attached only if it has no ViewGroup parent. removeAllViews first drops any
        // earlier banner, so the container holds one. With a null container nothing is attached,
        // yet onSuccess still runs.
        if (bannerView.parent !is ViewGroup) {
            container?.removeAllViews()
            container?.addView(bannerView)
        }
        onSuccess?.invoke()
    }

    override fun onImpression() = Unit

    override fun onClosed() = Unit

    override fun onOpened() = Unit

    override fun onClicked() = Unit

    override fun onFailedToLoad(code: String?, msg: String?) {
        SwLogger.error(tag, "onFailedTryShow：code=${code}, msg=${msg}")
        // The string error code is not forwarded; listeners always receive 0
        onLoadNext?.invoke(0, msg) ?: onFailedTryLoad(0, msg)
    }

    override fun onImpressionFail(code: Int, msg: String) {
        SwLogger.error(tag, "onImpressionFail：code=${code}, msg=${msg}")
        onShowNext?.invoke(code, msg) ?: onFailedTryShow(code, msg)
    }

    override fun onSwipeGestureClicked() = Unit

    open fun onFailedTryLoad(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryLoad：code=${code}, desc=${desc}")
        onFail?.invoke()
    }

    open fun onFailedTryShow(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryShow：code=${code}, desc=${desc}")
        onFail?.invoke()
    }

}
