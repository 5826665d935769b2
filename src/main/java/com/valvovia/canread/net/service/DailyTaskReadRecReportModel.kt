package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DailyTaskReadRecReportModel(
    @SerializedName("bonus") val bonus: Long = 0,
    @SerializedName("toast") val toast: String? = null
) : ProguardDefense
