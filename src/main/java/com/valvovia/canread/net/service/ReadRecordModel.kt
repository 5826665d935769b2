/*
 * Book and chapter id pair from a reading record, both 0 when absent.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class ReadRecordModel(
    @SerializedName("book_id") val bookId: Long = 0,
    @SerializedName("chapter_id") val chapterId: Long = 0
) : ProguardDefense
