/*
 * Parameters with a required Int adv_id. chapter_id and book_id are nullable Longs that the caller
 * may leave null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class ClientNoticeParam(
    @SerializedName("adv_id") val advId: Int,
    @SerializedName("chapter_id") val chapterId: Long?,
    @SerializedName("book_id") val bookId: Long?
) : ProguardDefense
