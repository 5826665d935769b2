/*
 * Handles rewarded ad events and reports earned rewards to the server. When a reward arrives
 * flagged isLocalReport with a non-null extra, the extra is parsed as a CustomReceiveModel and its
 * ids are sent through BookApi.sendClientNotice. Load and show failures are logged, then routed to
 * onLoadNext or onShowNext when set, otherwise to onFailedTryLoad or onFailedTryShow. The default
 * show fallback also toasts the description.
 */
package com.valvovia.plugin.ads

import app.api.BookApi
import com.cymeren.adsbox.base.bean.RewardAdModel
import com.cymeren.adsbox.base.cakllback.RewardAdCallback
import com.valvovia.canread.net.service.ClientNoticeParam
import com.valvovia.common.BaseModelNan
import com.valvovia.util.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welbefen.network.RetrofitManager
import logger.SwLogger

open class AdsRewardedCallback(
    var onLoadNext: ((Int?, String?) -> Unit)? = null,
    var onShowNext: ((Int?, String?) -> Unit)? = null,
) : RewardAdCallback {

    var novelId: Long? = null

    var chapterId: Long? = null

    private val tag = "RewardedCb"

    override fun onLoaded() = Unit

    override fun onShowed() = SwLogger.info(tag, "onShowed")

    override fun onClick(placementId: String?) = Unit

    override fun onAdDismissed(earnedReward: Boolean) = Unit

    override fun onEarnedReward(rewardItem: RewardAdModel) {
        SwLogger.info(tag, "onEarnedReward")
        if (rewardItem.isLocalReport && rewardItem.extra != null) {
            val gson = Gson()
            // Parsing depends on extra's toString producing the JSON text of a CustomReceiveModel.
            val content = rewardItem.extra.toString()
            // Malformed JSON, or a value that is not a CustomReceiveModel, gives null after the
            // stack trace is printed, and then no request is sent.
            val result = runCatching {
                val alternative = gson.fromJson<Any>(
                    content,
                    object : TypeToken<CustomReceiveModel>() {}.type
                ) as? CustomReceiveModel
                alternative
            }.onFailure { it.printStackTrace() }.getOrNull()

            result?.let { notice ->
                RetrofitManager.request<BookApi, BaseModelNan, Unit>(BookApi::class.java, {
                    sendClientNotice(
                        ClientNoticeParam(
                            notice.advId,
                            notice.chapterId,
                            notice.bookId,
                        )
                    )
                })
            }
        }
    }

    override fun onStartPlay(loadState: Int) = Unit

    override fun onFailToLoad(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailToLoad：code=${code}, desc=${desc}")
        onLoadNext?.invoke(code, desc) ?: onFailedTryLoad(code, desc)
    }

    override fun onFailedToShow(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedToShow：code=${code}, desc=${desc}")
        onShowNext?.invoke(code, desc) ?: onFailedTryShow(code, desc)
    }

    /**
     * No custom data is supplied for any response.
     */
    override fun getCustomData(responseId: String?, callbackExtra: Any?): String? {
        return null
    }

    open fun onFailedTryLoad(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryLoad：code=${code}, desc=${desc}")

    }

    open fun onFailedTryShow(code: Int?, desc: String?) {
        SwLogger.error(tag, "onFailedTryShow：code=${code}, desc=${desc}")
        // A null description shows no toast.
        desc?.let { ToastUtil.showToast(it) }

    }
}
