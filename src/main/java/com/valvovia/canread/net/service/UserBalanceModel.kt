/*
 * Account balance in three integer counters, gold, bonus and points, each 0 when its key is
 * missing.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class UserBalanceModel(
    @SerializedName("gold") val gold: Int = 0,
    @SerializedName("bonus") val bonus: Int = 0,
    @SerializedName("points") val points: Int = 0
) : ProguardDefense
