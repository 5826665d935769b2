/*
 * Describes the counters of one video reward, mapped from JSON keys. Every field is an Int that
 * defaults to 0, including hide and advId.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/**
 * VideoRewardConfigModel holds one instance of this class for each kind of reward.
 */
data class VideoRewardModel(
        @SerializedName("extra_reward")
        val extra: Int = 0,
        @SerializedName("total_reward")
        val totalReward: Int = 0,
        @SerializedName("current")
        val current: Int = 0,
        @SerializedName("limit")
        val limit: Int = 0,
        @SerializedName("current_reward")
        val currentReward: Int = 0,
        @SerializedName("next_reward")
        val nextReward: Int = 0,
        @SerializedName("hide")
        val hide: Int = 0,
        @SerializedName("adv_id")
        //传递过来的广告id
        val advId: Int = 0
) : ProguardDefense
