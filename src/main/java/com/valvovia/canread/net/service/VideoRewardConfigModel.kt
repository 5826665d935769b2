/*
 * Groups up to three VideoRewardModel entries under the bonus_reward, points_reward and
 * bookshelf_reward keys. Each defaults to null, so readers must check it before use.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class VideoRewardConfigModel(
        @SerializedName("bonus_reward")
        val bonusReward: VideoRewardModel? = null,
        @SerializedName("points_reward")
        val pointsReward: VideoRewardModel? = null,
        @SerializedName("bookshelf_reward")
        val bookshelfReward: VideoRewardModel? = null
) : ProguardDefense
