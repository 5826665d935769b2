/*
 * Nested Gson models for a message body. Every part defaults to null, so a reader must null-check
 * each part before using it.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/** Message body: one of the three parts is set, by the message type. */
data class BoxMessageContent(
    @SerializedName("txt_content") val txtContent: TxtContent? = null,
    @SerializedName("feedback_content") val feedbackContent: FeedbackContent? = null,
    @SerializedName("chapter_content") val chapterContent: ChapterContent? = null
) : ProguardDefense {
    /**
     * Text body with a link. Both fields default to an empty string, not null, when the JSON omits
     * them.
     */
    data class TxtContent(
        @SerializedName("body") val body: String = "",
        @SerializedName("link") val link: String = ""
    ) : ProguardDefense

    /**
     * Chapter reference: the ids default to 0 and every text field defaults to an empty string, so
     * a missing value shows as blank rather than null.
     */
    data class ChapterContent(
        @SerializedName("book_id") val bookId: Long = 0,
        @SerializedName("chapter_id") val chapterId: Long = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("book_name") val bookName: String = "",
        @SerializedName("chapter_title") val chapterTitle: String = "",
        @SerializedName("book_image") val bookImage: String = ""
    ) : ProguardDefense
}
