/*
 * Range of chapter sort values covered by a paid unlock, with start and end both defaulting to 0.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class PayUnlockInfo(
    @SerializedName("start_chapter_sort") val startChapterSort: Int = 0,
    @SerializedName("end_chapter_sort") val endChapterSort: Int = 0
) : ProguardDefense
