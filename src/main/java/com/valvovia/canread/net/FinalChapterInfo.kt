/*
 * Pairs a recommended novel id with one of its chapter ids.
 */
package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

data class FinalChapterInfo(
    val id: String,//推荐小说id
    val content_id: String,//推荐小说章节id
) : ProguardDefense
