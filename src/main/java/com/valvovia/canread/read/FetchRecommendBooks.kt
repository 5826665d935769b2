/*
 * Requests recommendations for the given book by calling getRecommend with the fixed first
 * argument 6 and the book's mId.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.readbook.data.entities.Book
import com.welbefen.network.BaseModel

suspend fun BookApi.fetchRecommendBooks(novel: Book?): BaseModel<RecommendModel> {
    // A null book sends a null novelId.
    return getRecommend(6, novelId = novel?.mId)
}
