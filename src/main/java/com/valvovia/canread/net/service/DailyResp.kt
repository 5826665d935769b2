package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DailyResp(
    @SerializedName("remind") val remind: Int = 0,
    @SerializedName("info") val info: List<DailyInfoModel>? = null,
    @SerializedName("ad_reward") val adReward: TaskResp? = null
) : ProguardDefense
