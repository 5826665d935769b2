/*
 * Carries the nickname, avatar, sex and email JSON keys. Gender defaults to 3 and email to null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class UserInfoParams(
    @SerializedName("nickname")
    val nick: String,
    @SerializedName("avatar")
    val portrait: String,
    @SerializedName("sex")
    val gender: Int = 3,
    @SerializedName("email")
    val email: String? = null,
) : ProguardDefense
