/*
 * Gift as Gson reads it, plus selection state kept on the client.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class GiftModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("image") val image: String? = null,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("score") val scoreCount: Int = 0,
    @SerializedName("is_ad") val isAd: Int = 0,
    var isSelect: Boolean = false,
    var selectCount: Int = 1
) : ProguardDefense {
    /**
     * Only isAd equal to 1 counts as an ad gift.
     */
    val isAdType get() = isAd == 1
    /**
     * Total for the chosen count; for example, price 10 with selectCount 3 gives 30.
     */
    val priceCount get() = price * selectCount
}
