/*
 * Carries an order id, product id and purchase token, sent under the JSON keys flow_no, product_id
 * and token.
 */
package com.valvovia.plugin.pay

import com.google.gson.annotations.SerializedName

data class ConfirmOrderParams(
    @SerializedName("flow_no")
    val orderId: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("token")
    val purchaseToken: String,
)
