/*
 * Fetches chapter-end recommendations with the same call as fetchRecommendBooks, namely
 * getRecommend with 6 and the book's mId.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.readbook.data.entities.Book
import com.welbefen.network.BaseModel

suspend fun BookApi.fetchRecommendChapterEndBooks(novel: Book?): BaseModel<RecommendModel> {
    // novelId is null when no book is given.
    return getRecommend(6, novelId = novel?.mId)
}
