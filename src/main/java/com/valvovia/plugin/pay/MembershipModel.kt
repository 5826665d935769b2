/*
 * Gson fills this immutable value from JSON through its SerializedName keys, so snake_case keys
 * such as expired_at_unix and sub_type land in camelCase properties; only channelId is declared
 * nullable.
 */
package com.valvovia.plugin.pay

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class MembershipModel(
    @SerializedName("coins")
    val coins: Int,
    @SerializedName("dailyBonus")
    val dailyBonus: Int,
    @SerializedName("expired_at_unix")
    val expiredAtUnix: Long,
    @SerializedName("membership_type")
    val membershipType: Int,
    @SerializedName("sub_type")
    val subType: Int,
    @SerializedName("total_bonus")
    val totalBonus: Int,
    @SerializedName("channel_id")
    val channelId: Int?
) : ProguardDefense
