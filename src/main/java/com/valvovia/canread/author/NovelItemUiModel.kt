/*
 * Immutable row model for one book: bookId is its identity in diffing, and data-class equality
 * over all fields decides whether it rebinds.
 */
package com.valvovia.canread.author

import com.valvovia.readbook.data.entities.Book

internal data class NovelItemUiModel(
    val bookId: Long,
    val coverUrl: String,
    val title: String,
    val description: String,
    val isFree: Int,
    val isAdFree: Int,
    val isWaitFree: Int,
    val discountInfo: Book.DiscountInfo?,
    val limitFreeInfo: Book.LimitFreeInfo?,
    val tags: List<String>,
    val isCompleted: Boolean,
    val contentId: String,
    val pv: Int,
    val typeName: String?,
)
