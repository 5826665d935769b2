package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class UserBalanceModel(
    @SerializedName("gold") val gold: Long = 0,
    @SerializedName("bonus") val bonus: Long = 0,
    @SerializedName("points") val points: Long = 0
) : ProguardDefense
