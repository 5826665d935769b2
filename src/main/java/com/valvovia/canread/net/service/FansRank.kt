/*
 * One row of a fans ranking as Gson reads it: rank position and score, with avatar and nickname
 * null when absent.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class FansRank(
    @SerializedName("rank") val rank: Long = 0,
    @SerializedName("score") val score: Long = 0,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("is_vip") val isVip: Boolean = false
) : ProguardDefense
