/*
 * Sends the book's mId and the given status to setAutoUnlock, and returns that call's result.
 */
package com.valvovia.canread.read

import com.valvovia.canread.net.service.AutoUnLockGetModel
import com.valvovia.readbook.data.entities.Book
import app.api.BookUnlockApi

suspend fun BookUnlockApi.applyUnlockStatus(book: Book, status: Int) = setAutoUnlock(
    AutoUnLockGetModel(
        book.mId, status
    )
)
