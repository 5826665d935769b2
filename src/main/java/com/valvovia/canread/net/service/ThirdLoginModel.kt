/*
 * Result of a login, where the JSON key sid fills session and created_at_unix fills createTime, so
 * the Kotlin names differ from the keys.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class ThirdLoginModel(
    @SerializedName("uid") val uid: Long = 0,
    @SerializedName("sid") val session: String = "",
    @SerializedName("first_login") val firstLogin: Int = 0,
    @SerializedName("created_at_unix") val createTime: Long = 0,
    @SerializedName("register_before") val registerBefore: Int = 0
) : ProguardDefense
