/*
 * Tracks app-open ad events. Each shown ad adds one to AppPreferences.oadTimes. Load or show
 * failures are logged, then routed to onLoadNext or onShowNext when set. Otherwise they go to the
 * overridable onFailedTryLoad or onFailedTryShow, which only log.
 */
package com.valvovia.plugin.ads

import com.cymeren.adsbox.base.bean.PayAdValue
import com.cymeren.adsbox.base.cakllback.OpenAdCallBack
import logger.SwLogger
import app.account.AppPreferences

open class AdsOpenCallback(
    var onLoadNext: ((Int?, String?) -> Unit)? = null,
    var onShowNext: ((Int?, String?) -> Unit)? = null,
) : OpenAdCallBack {

    private val tag = "OpenCb"

    override fun onAdLoaded() = Unit

    override fun onAdShowed() {
        // Counted on show, not on load, so loaded ads that never display leave the count
        // unchanged.
        AppPreferences.oadTimes++
    }

    override fun onAdFailToLoad(code: Int, desc: String?) {
        SwLogger.error(tag, "onAdFailToLoad：code=${code}, desc=${desc}")
        onLoadNext?.invoke(code, desc) ?: onFailedTryLoad(code, desc)
    }

    override fun onAdFailedToShow(code: Int, desc: String?) {
        SwLogger.error(tag, "onAdFailedToShow：code=${code}, desc=${desc}")
        onShowNext?.invoke(code, desc) ?: onFailedTryShow(code, desc)
    }

    override fun onAdDismissed() = Unit

    override fun onPaidEvent(adType: Int, adValue: PayAdValue) = Unit

    open fun onFailedTryLoad(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryLoad：code=${code}, desc=${desc}")

    }

    open fun onFailedTryShow(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryShow：code=${code}, desc=${desc}")

    }
}
