package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One recommended book of a library exposure.
 */
data class LibraryRecExposeInfo(
    val novel_id: String,
    val content_id: String,
    val trace_id: String?
) : ProguardDefense
