/*
 * Fetches the reading record for a non-null book by its mId and returns the response wrapper as
 * is.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.canread.net.service.ReadRecordModel
import com.valvovia.readbook.data.entities.Book
import com.welbefen.network.BaseModel

suspend fun BookApi.getReadRecordResult(book: Book): BaseModel<ReadRecordModel> {
    return getReadRecord(book.mId)
}
