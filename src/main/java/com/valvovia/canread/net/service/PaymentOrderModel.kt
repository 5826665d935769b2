/*
 * One page of payment orders with the last id of the page; items may be null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class PaymentOrderModel(
    @SerializedName("items") val items: List<QueryOrderItem>? = null,
    @SerializedName("last_id") val lastId: Long = 0
) : ProguardDefense
