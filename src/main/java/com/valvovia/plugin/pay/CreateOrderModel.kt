/*
 * Holds the fields of a created order: product, channel, the order id read from flow_no, and an
 * integer price.
 */
package com.valvovia.plugin.pay

import com.google.gson.annotations.SerializedName

/**
 * jp and promotionCode are nullable and default to null when built from Kotlin code.
 */
data class CreateOrderModel(
    @SerializedName("product_id")
    var productId: String,
    @SerializedName("channel_id")
    var channelId: Int,
    @SerializedName("flow_no")
    var orderId: String,
    @SerializedName("price")
    var price: Int,
    @SerializedName("jp")
    var jp: String? = null,
    @SerializedName("promotion_code")
    var promotionCode: String? = null
)
