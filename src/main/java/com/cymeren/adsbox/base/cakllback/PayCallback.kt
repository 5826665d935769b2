package com.cymeren.adsbox.base.cakllback

import com.cymeren.adsbox.base.bean.PayAdValue

/**
 * 广告收益回调: the network reports what an impression paid.
 */
interface PayCallback {
    fun onPaidEvent(adType: Int, adValue: PayAdValue)
}
