package com.cymeren.adsbox.base.bean

/**
 * 激励广告发奖参数: the shown unit, the caller's extra, and whether the app itself reports the
 * reward to the server.
 */
class RewardAdModel {
    var responseId: String? = null
    var extra: Any? = null
    var isLocalReport: Boolean = false
}
