/*
 * Generic Gson envelope for one task: counters, an info payload of type T and an optional ad
 * reward. T comes from the declaring field's type, so Gson parses info separately for each field.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/** One task of the task list; for check-in, info holds the days. */
data class DailyResp<T>(
    @SerializedName("bonus") val bonus: Int = 0,
    @SerializedName("receive") val receive: Int = 0,
    @SerializedName("remind") val remind: Int = 0,
    @SerializedName("info") val info: T? = null,
    @SerializedName("ad_reward") val adReward: AdReward? = null
) : ProguardDefense {
    /**
     * Ad reward counters; extra nests another AdReward of the same shape and is null when absent.
     */
    data class AdReward(
        @SerializedName("bonus") val bonus: Long = 0,
        @SerializedName("receive") val receive: Long = 0,
        @SerializedName("hide") val hide: Int = 0,
        @SerializedName("current") val current: Int = 0,
        @SerializedName("limit") val limit: Int = 0,
        @SerializedName("extra") val extra: AdReward? = null
    ) : ProguardDefense
}
