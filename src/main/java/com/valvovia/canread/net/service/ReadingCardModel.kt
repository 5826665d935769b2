/*
 * Reading card offer: a money string and a free_hour integer, both defaulted when missing.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class ReadingCardModel(
    @SerializedName("money") val money: String? = null,
    @SerializedName("free_hour") val freeHour: Int = 0
) : ProguardDefense
