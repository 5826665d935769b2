/*
 * Request body for a paid unlock of a chapter, with book, chapter and batch unlock id all
 * required.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class PayUnlockParams(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("chapter_id") val chapterId: Long,
    @SerializedName("batch_unlock_id") val batchUnlockId: Int
) : ProguardDefense
