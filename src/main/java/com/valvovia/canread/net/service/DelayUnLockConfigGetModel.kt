package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DelayUnLockConfigGetModel(
    @SerializedName("open") val open: Int = 0,
    @SerializedName("wait_hours") val waitHours: Int = 0
) : ProguardDefense
