/*
 * Holds a visitor login reply, mapping sid to session and carrying created_at both as text and as
 * a unix Long.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/**
 * Only uid has a default, so the other eight fields must be supplied when this is constructed in
 * Kotlin.
 */
data class VisitorLoginModel(
    @SerializedName("uid")
    val uid: Long = 0,
    @SerializedName("sid")
    val session: String,
    @SerializedName("user_type")
    val userType: Int,
    @SerializedName("first_login")
    val firstLogin: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("created_at_unix")
    val createdAtUnix: Long,
    @SerializedName("platform_id")
    val platformId: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("register_before")
    val registerBefore: Int
) : ProguardDefense
