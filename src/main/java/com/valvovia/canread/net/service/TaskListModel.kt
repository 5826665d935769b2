package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class TaskListModel(
    @SerializedName("check_in") val checkIn: DailyResp? = null,
    @SerializedName("sing_in_reward") val singInReward: TaskResp? = null,
    @SerializedName("store_comment") val storeComment: TaskResp? = null,
    @SerializedName("daily_first_charge") val dailyFirstCharge: TaskResp? = null,
    @SerializedName("reading_challenge") val readingChallenge: TaskResp? = null,
    @SerializedName("unlock_chapter") val unlockChapter: TaskResp? = null
) : ProguardDefense

data class TaskResp(
    @SerializedName("bonus") val bonus: Long = 0,
    @SerializedName("receive") val receive: Long = 0,
    @SerializedName("hide") val hide: Int = 0,
    @SerializedName("current") val current: Int = 0,
    @SerializedName("limit") val limit: Int = 0,
    @SerializedName("extra") val extra: TaskResp? = null
) : ProguardDefense
