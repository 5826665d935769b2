/*
 * Holds a user's profile as returned by the server, with each @SerializedName mapping a JSON key
 * to a differently named property, such as uid to id and avatar to portrait.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/**
 * Only id, isVip, newUserCountdown, rosterList and isDeep have defaults, and rosterList is the
 * only nullable field.
 */
data class UserInfoModel(
    @SerializedName("uid")
    val id: Long = 0,
    @SerializedName("nickname")
    val nick: String,
    @SerializedName("avatar")
    val portrait: String,
    @SerializedName("sex")
    val gender: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("user_type")
    val userType: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("is_vip")
    val isVip: Boolean = false,
    @SerializedName("new_user_countdown")
    val newUserCountdown: Int = 0,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("roster_list")
    val rosterList: List<Int>? = null,
    @SerializedName("is_deep")
    val isDeep: Boolean = false,
) : ProguardDefense
