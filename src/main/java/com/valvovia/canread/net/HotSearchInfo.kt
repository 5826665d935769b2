package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One book of the hot-search list.
 */
data class HotSearchInfo(
    val novel_id: String,
    val content_id: String
) : ProguardDefense
