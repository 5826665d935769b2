package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class BoxMessageContent(
    @SerializedName("txt_content") val txtContent: String? = null,
    @SerializedName("feedback_content") val feedbackContent: FeedbackContent? = null,
    @SerializedName("chapter_content") val chapterContent: ChapterContent? = null,
    @SerializedName("link") val link: String? = null
) : ProguardDefense {
    data class ChapterContent(
        @SerializedName("book_id") val bookId: Long = 0,
        @SerializedName("chapter_id") val chapterId: Long = 0
    ) : ProguardDefense
}
