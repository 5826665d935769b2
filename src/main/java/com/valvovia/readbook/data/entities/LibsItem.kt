/*
 * Stores one shelf row for Room and also parses shelf JSON through its SerializedName keys. The
 * fields marked @Ignore live only in memory and are not columns of the shelf table.
 */
package com.valvovia.readbook.data.entities

import androidx.room.Entity
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName

/**
 * A book on the user's shelf (table `shelf`, one row per user and book).
 */
@Entity(tableName = "shelf", primaryKeys = ["bookId", "userId"])
data class LibsItem(
    @SerializedName("book_id") val bookId: Long = 0,
    @SerializedName("book_name") val title: String? = null,
    @SerializedName("book_image") val coverUrl: String? = null,
    val currentChapter: Int = 0,
    @SerializedName("total_chapter") val totalChapter: Int = 0,
    val lastUpdateTime: Int = 0,
    val hasUnRead: Int = 0,
    val isFree: Int = 0,
    val freeTime: Long = 0,
    val isWaitFree: Int = 0,
    val waitTime: Long = 0,
    val discount: Int = 0,
    val isAdFree: Int = 0,
    var page: Long = 0,
    val hasMore: Int = 0,
    var userId: Long = 0,
    val recommend: Boolean = false,
) {
    /**
     * UI selection state that is never saved, so every row loaded from the table starts
     * unselected.
     */
    @Ignore var isSelect: Boolean = false
    @Ignore @SerializedName("discount_info") var discountInfo: Book.DiscountInfo? = null
    @Ignore @SerializedName("limit_free_info") var limitFreeInfo: Book.LimitFreeInfo? = null

    /**
     * Fraction of chapters read: chapter 5 of 20 gives 0.25, and a totalChapter of 0 gives 0
     * instead of dividing by zero.
     */
    val readProgress: Float
        get() = if (totalChapter > 0) currentChapter.toFloat() / totalChapter else 0f

    /**
     * create sets recommend to true and leaves every other column at its default.
     */
    companion object {
        /** A recommended book shown on the shelf. */
        fun create(bookId: Long, title: String?, coverUrl: String?, userId: Long) =
            LibsItem(bookId = bookId, title = title, coverUrl = coverUrl, userId = userId, recommend = true)
    }
}
