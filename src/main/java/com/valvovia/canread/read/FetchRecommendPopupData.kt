/*
 * Loads popup recommendation data with the same call as fetchRecommendBooks, so a null book yields
 * a null novelId.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.readbook.data.entities.Book
import com.welbefen.network.BaseModel

suspend fun BookApi.fetchRecommendPopupData(novel: Book?): BaseModel<RecommendModel> {
    return getRecommend(6, novelId = novel?.mId)
}
