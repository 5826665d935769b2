package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One small banner shown.
 */
data class MicroBannerRecShowInfo(
    val novel_id: String,
    val rec_id: String
) : ProguardDefense
