package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One search result and its position.
 */
data class SearchList(
    val novel_id: String,
    val position: Int
) : ProguardDefense
