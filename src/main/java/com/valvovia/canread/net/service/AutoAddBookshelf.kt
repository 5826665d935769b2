/*
 * Two required integers, switch and chapter_num, with no defaults, so a caller must pass both.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class AutoAddBookshelf(
    @SerializedName("switch") val switch: Int,
    @SerializedName("chapter_num") val chapterNum: Int
) : ProguardDefense
