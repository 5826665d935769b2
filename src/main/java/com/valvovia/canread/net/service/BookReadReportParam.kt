/*
 * Parameters naming a book and a chapter. bookId and chapterId are required, while auto_unlock
 * defaults to 0 unless the caller sets it.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class BookReadReportParam(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("chapter_id") val chapterId: Long,
    @SerializedName("auto_unlock") val autoUnlock: Int = 0
) : ProguardDefense
