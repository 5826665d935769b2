package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One chapter id of a chapter list event.
 */
data class ChapterInfo(
    val chapter_id: String
) : ProguardDefense
