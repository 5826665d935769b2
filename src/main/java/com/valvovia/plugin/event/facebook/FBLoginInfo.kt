/*
 * A Gson-mapped user id and login type, both nullable and Serializable.
 */
package com.valvovia.plugin.event.facebook

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense
import java.io.Serializable

data class FBLoginInfo(
    @SerializedName("uid")
    val uid: Long?,
    @SerializedName("login_type")
    val loginType: String?
) : ProguardDefense, Serializable
