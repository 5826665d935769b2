package com.valvovia.plugin

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

// 自定义参数类
data class RegisterTokenParam(
    @SerializedName("device_token") val token: String?,
) : ProguardDefense
