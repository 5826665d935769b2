package com.cymeren.adsbox.base.cakllback

import com.cymeren.adsbox.base.bean.RewardAdModel

/**
 * 激励广告回调
 */
interface RewardAdCallback {
    fun onLoaded()
    /**
     * Load and show failure codes are Int?, so handlers must accept null.
     */
    fun onFailToLoad(code: Int?, desc: String?)
    fun onShowed()
    fun onFailedToShow(code: Int?, desc: String?)
    /**
     * Only this event carries a placementId string.
     */
    fun onClick(placementId: String?)

    /**
     * 给用户发奖的时机，这里提供了ad sdk里报过来的参数
     * @param rewardItem 标准参数
     */
    fun onEarnedReward(rewardItem: RewardAdModel)
    /**
     * 广告消失时回调
     * @param earnedReward 用户是否获得奖励
     */
    fun onAdDismissed(earnedReward: Boolean)
    /**
     * 获取激励广告扩展字段回调
     * @param responseId 广告responseId
     * @param callbackExtra 额外参数
     */
    fun getCustomData(responseId: String?, callbackExtra: Any?): String?

    fun onStartPlay(loadState: Int)
}
