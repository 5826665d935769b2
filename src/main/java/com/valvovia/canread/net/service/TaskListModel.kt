/*
 * Task list response in which each key holds one DailyResp, and Gson parses its info as a list of
 * DailyInfoModel because the field types fix T. A task missing from the JSON stays null, so
 * callers must check each one.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class TaskListModel(
    @SerializedName("check_in") val checkIn: DailyResp<List<DailyInfoModel>>? = null,
    @SerializedName("sing_in_reward") val singInReward: DailyResp<List<DailyInfoModel>>? = null,
    @SerializedName("store_comment") val storeComment: DailyResp<List<DailyInfoModel>>? = null,
    @SerializedName("daily_first_charge") val dailyFirstCharge: DailyResp<List<DailyInfoModel>>? = null,
    @SerializedName("reading_challenge") val readingChallenge: DailyResp<List<DailyInfoModel>>? = null,
    @SerializedName("unlock_chapter") val unlockChapter: DailyResp<List<DailyInfoModel>>? = null
) : ProguardDefense
