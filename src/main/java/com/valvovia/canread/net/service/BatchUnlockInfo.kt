/*
 * Parsed by Gson from is_show and prices_positions. The is_show value is kept as an Int, and
 * isShow() returns that Int unchanged.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class BatchUnlockInfo(
    @SerializedName("is_show") val show: Int = 0,
    @SerializedName("prices_positions") val pricesPositions: List<PricesPositionInfo>? = null
) : ProguardDefense {
    fun isShow() = show
}
