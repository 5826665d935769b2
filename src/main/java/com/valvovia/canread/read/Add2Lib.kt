/*
 * Sends a collect operation for one book, passing its mId as a string, with both numeric arguments
 * set to 1.
 */
package com.valvovia.canread.read

import com.valvovia.canread.net.service.CollectOpParam
import com.valvovia.readbook.data.entities.Book
import com.welbefen.network.BaseModel
import app.api.BookApi

suspend fun BookApi.add2Lib(book: Book): BaseModel<*> = collectOp(
    CollectOpParam(
        book.mId.toString(),
        1,
        1
    )
)
