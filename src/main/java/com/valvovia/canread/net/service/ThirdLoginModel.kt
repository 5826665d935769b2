package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class ThirdLoginModel(
    @SerializedName("uid") val uid: Long = 0,
    @SerializedName("session") val session: String? = null,
    @SerializedName("first_login") val firstLogin: Int = 0,
    @SerializedName("create_time") val createTime: Long = 0,
    @SerializedName("register_before") val registerBefore: Int = 0
) : ProguardDefense
