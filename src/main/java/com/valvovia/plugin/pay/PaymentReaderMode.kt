/*
 * Models the payment options payload: channel entries in index plus payment and subscription
 * product lists, all nullable. indexList filters the channels and uses one rule when AppConfig
 * reports limit-free support and another otherwise. isEmpty treats a null or empty filtered list
 * as empty.
 */
package com.valvovia.plugin.pay

import com.valvovia.common.AppConfig
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class PaymentReaderMode(
    @SerializedName("index")
    val index: List<PaymentReaderWay>? = null,
    @SerializedName("payment")
    val payment: List<PaymentProduct>? = null,
    @SerializedName("subscription")
    val subscription: List<PaymentProduct>? = null,
    @SerializedName("retention_pop")
    val retentionPop: Boolean? = null,
) : ProguardDefense {

    val indexList: List<PaymentReaderWay>?
        get() {
            // The getter has no backing field, so the filter runs again on every read; in both
            // branches a null product list keeps all channels.
            return if (AppConfig.isLimitFreeSupported()) {
                // An entry is kept only if some subscription product on its channel has
                // membershipType 1. For example, a channel 3 entry stays only when subscription
                // holds a channel 3 product with membershipType 1.
                index?.filter { entry ->
                    subscription?.none { entry.channelId == it.channelId && (it.membershipType == 1) } != true
                }
            } else {
                // A channel is dropped only when neither the payment nor the subscription list offers it
                index?.filter { entry ->
                    payment?.none { entry.channelId == it.channelId } != true || subscription?.none { entry.channelId == it.channelId } != true
                }
            }
        }

    fun isEmpty(): Boolean {
        return indexList.isNullOrEmpty()
    }

}
