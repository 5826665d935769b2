/*
 * One payment channel entry: a channel id that indexList matches against products, an image URL
 * and a sort value.
 */
package com.valvovia.plugin.pay

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class PaymentReaderWay(
    @SerializedName("channel_id")
    val channelId: Int,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("sort")
    val sort: Int,
) : ProguardDefense
