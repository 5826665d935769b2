/*
 * Request body for sending feedback: content and type are required, while contact, book, chapter,
 * pics and score are optional and start as null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class FeedbackParam(
    @SerializedName("content") val content: String,
    @SerializedName("type") val type: Int,
    @SerializedName("contact") val contact: String? = null,
    @SerializedName("book_id") val bookId: Long? = null,
    @SerializedName("chapter_id") val chapterId: Long? = null,
    @SerializedName("pics") val pics: List<String>? = null,
    @SerializedName("score") val score: Int? = null
) : ProguardDefense
