/*
 * Request body for starting a delayed unlock of one chapter; the titles may be null, and the ids
 * are required with no defaults.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DelayUnLockCreateParam(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("book_title") val bookTitle: String?,
    @SerializedName("chapter_title") val chapterTitle: String?,
    @SerializedName("chapter_id") val chapterId: Long
) : ProguardDefense
