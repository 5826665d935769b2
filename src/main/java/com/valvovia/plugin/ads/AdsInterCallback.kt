/*
 * Logs interstitial load and show failures and passes each one on. It goes to onLoadNext or
 * onShowNext when that lambda is set. Otherwise it goes to onFailedTryLoad or onFailedTryShow,
 * which by default only log and can be overridden. Both lambdas are var, so callers can swap them
 * after construction.
 */
package com.valvovia.plugin.ads

import com.cymeren.adsbox.base.cakllback.InterAdCallback
import logger.SwLogger

open class AdsInterCallback(
    var onLoadNext: ((Int?, String?) -> Unit)? = null,
    var onShowNext: ((Int?, String?) -> Unit)? = null,
) : InterAdCallback {

    private val tag = "InterCb"

    override fun onAdLoaded() = Unit

    override fun onAdShowed() = Unit

    override fun onAdFailToLoad(code: Int, desc: String?) {
        SwLogger.error(tag, "onAdFailToLoad：code=${code}, desc=${desc}")
        // invoke returns Unit, never null, so the fallback runs only when the lambda itself is
        // null.
        onLoadNext?.invoke(code, desc) ?: onFailedTryLoad(code, desc)
    }

    override fun onAdFailedToShow(code: Int, desc: String?) {
        SwLogger.error(tag, "onAdFailedToShow：code=${code}, desc=${desc}")
        onShowNext?.invoke(code, desc) ?: onFailedTryShow(code, desc)
    }

    override fun onStartPlay(loadState: Int) {
        SwLogger.error(tag, "onStartPlay：adState=${loadState}")
    }

    override fun onAdDismissed() = Unit

    override fun onPaidEvent(type: Int) = Unit

    open fun onFailedTryLoad(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryLoad：code=${code}, desc=${desc}")

    }

    open fun onFailedTryShow(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryShow：code=${code}, desc=${desc}")

    }
}
