package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One book of the reader exit recommendation.
 */
data class ReadBackRecExposeInfo(
    val novel_id: String,
    val content_id: String
) : ProguardDefense
