/*
 * Reports a read of the given chapter, sending the book's mId and chapter id.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.canread.net.service.BookReadReportParam
import com.valvovia.readbook.data.entities.Book

internal suspend fun BookApi.saveRecord(book: Book, chapterId: Long) = reportBookRead(
    BookReadReportParam(
        book.mId, chapterId
    )
)
