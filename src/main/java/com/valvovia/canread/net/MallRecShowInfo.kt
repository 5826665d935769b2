package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One book shown in a store section.
 */
data class MallRecShowInfo(
    val novel_id: String,
    val content_id: String
) : ProguardDefense
