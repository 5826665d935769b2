/*
 * Describes an order as returned in JSON: amount, bonus and coins, currency, channel, the flow_no
 * and out_trade_no order numbers, product id, payment status and two Unix times.
 */
package com.valvovia.plugin.pay

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null in Kotlin, but Gson can still leave a String field null when its key is
 * missing from the JSON, so reads may fail at runtime.
 */
data class OrderInfoModel(
    @SerializedName("amount")
    var amount: Int,
    @SerializedName("bonus")
    var bonus: Int,
    @SerializedName("channel_id")
    var channelId: Int,
    @SerializedName("channel_name")
    var channelName: String,
    @SerializedName("coins")
    var coins: Int,
    @SerializedName("created_at_unix")
    var createdAtUnix: Int,
    @SerializedName("currency")
    var currency: String,
    @SerializedName("flow_no")
    var flowNo: String,
    @SerializedName("out_trade_no")
    var outTradeNo: String,
    @SerializedName("pay_time_unix")
    var payTimeUnix: Int,
    @SerializedName("payment_status")
    var paymentStatus: Int,
    @SerializedName("product_id")
    var productId: String,
)
