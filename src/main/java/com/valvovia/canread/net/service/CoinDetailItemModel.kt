/*
 * One balance entry parsed by Gson, with coins, bonus and points amounts and their Unix
 * timestamps, all defaulting to 0. ext_msg defaults to an empty ExtMsg, so a missing key still
 * yields an ExtMsg object.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class CoinDetailItemModel(
    @SerializedName("coins") val coins: Long = 0,
    @SerializedName("bonus") val bonus: Long = 0,
    @SerializedName("points") val points: Long = 0,
    @SerializedName("ext_msg") val extMsg: ExtMsg = ExtMsg(),
    @SerializedName("created_at_unix") val createdAtUnix: Long = 0,
    @SerializedName("bonus_expired_at_unix") val bonusExpiredAtUnix: Long = 0,
    @SerializedName("points_expired_at_unix") val pointsExpiredAtUnix: Long = 0
) : ProguardDefense {
    /**
     * flow_type and sub_flow_type are plain strings that default to empty.
     */
    data class ExtMsg(
        @SerializedName("flow_type") val flowType: String = "",
        @SerializedName("sub_flow_type") val subFlowType: String = ""
    ) : ProguardDefense
}
