/*
 * Two suspend extensions give short names to API calls: one fetches the recommend tabs, the other
 * the recommend data for a tab id.
 */
package com.valvovia.canread.main.mall

import app.api.BookApi
import app.api.SearchApi
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.canread.net.service.RecommendTabModel
import com.welbefen.network.BaseModel

suspend fun SearchApi.requestFirstTab(): BaseModel<List<RecommendTabModel>> = getRecommendTabs()

suspend fun BookApi.requestGenresData(tabId: Int): BaseModel<RecommendModel> {
    return getRecommend(2, tabId)
}
