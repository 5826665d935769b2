/*
 * Asks the unlock API to unlock a chapter of the book, sending the auto-unlock flag as 1 or 0.
 */
package com.valvovia.canread.read

import app.api.BookUnlockApi
import com.valvovia.canread.net.service.BookReadReportParam
import com.valvovia.readbook.data.entities.Book

internal suspend fun BookUnlockApi.unLockDeferred(book: Book, chapterId: Long, autoUnlock: Boolean) = unlockChapter(
    BookReadReportParam(
        book.mId, chapterId, if (autoUnlock) 1 else 0
    )
)
