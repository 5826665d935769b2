/*
 * Records the saved chapter and page on the book, and copies them into the reader source unless
 * that chapter is content-locked. It then installs the chapter list, loads the current chapter and
 * fires the optional callback once loading completes.
 */
package com.valvovia.canread.read

import com.valvovia.common.AppConfig
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import kotlinx.coroutines.CoroutineScope
import logger.SwLogger
import com.valvovia.canread.helper.TitleBarHelper

private suspend fun ReaderViewModel.applyChapterList(
    scope: CoroutineScope,
    book: Book,
    chapterIndex: Int,
    chapterPos: Int,
    chapterList: List<Chapter>,
    success: (() -> Unit)?
) {
    book.durChapterIndex = chapterIndex
    book.durChapterPos = chapterPos
    val _hideLock = AppConfig.isMember()
    // The lock flag is read only when isMember() is true, and getOrNull makes an out-of-range
    // index count as unlocked instead of throwing (for example, index 5 in a 3-chapter list).
    val isLock = if (_hideLock) {
        (chapterList.getOrNull(chapterIndex)?.isContentLock ?: false)
    } else {
        false
    }
    // A locked chapter does not restore the saved reading position
    if (!isLock) {
        readBookSource.durChapterIndex = chapterIndex
        readBookSource.startChapterIndex = chapterIndex
        readBookSource.durPageIndex = chapterPos
    }
    readBookSource.chapterList = chapterList
    // The logged chapter count is size minus one, so a 10-chapter list logs 9.
    SwLogger.info(
        TitleBarHelper.tag(scope),
        "book:${book.mId} 上次记录：第${readBookSource.durChapterIndex} 章，${readBookSource.durPageIndex}页;章节数:${
            (chapterList.size - 1)
        }"
    )
    readBookSource.loadCurrentChapter {
        success?.invoke()
    }
}
