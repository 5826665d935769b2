/*
 * Converts Book entities into NovelItemUiModel rows for the author's novel list, building a
 * display tag list for each row along the way.
 */
package com.valvovia.canread.author

import com.valvovia.canread.main.BookTagHelper
import com.valvovia.readbook.data.entities.Book

internal fun List<Book>.toNovelItemUiModels(): List<NovelItemUiModel> =
    map {
        val nativeType = BookTagHelper.getTypeName(it.type)
        val tags = it.tags
        // The type name goes first when it is non-blank, followed by each tag mapped through
        // BookTagHelper.getPenName; a null tags list adds nothing.
        val displayTags = mutableListOf<String>().apply {
            if (!nativeType.isNullOrBlank()) add(nativeType)
            tags?.let {
                addAll(tags.map { BookTagHelper.getPenName(it) })
            }
        }

        // contentId is the string form of mId, so a book with mId 42 gets contentId "42".
        NovelItemUiModel(
            bookId = it.mId,
            coverUrl = it.coverUrl,
            title = it.title,
            description = it.description,
            isFree = it.isFree,
            isWaitFree = it.isWaitFree,
            discountInfo = it.discountInfo,
            limitFreeInfo = it.limitFreeInfo,
            tags = displayTags,
            isCompleted = it.isCompleted,
            contentId = it.mId.toString(),
            isAdFree = it.isAdFree,
            pv = it.pv,
            typeName = it.penName
        )
    }
