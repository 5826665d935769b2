/*
 * Suspend wrapper that returns a novel's fan ranking straight from the gift API.
 */
package com.valvovia.canread.read

import app.api.GiftApi
import com.valvovia.canread.net.service.BookRankModel
import com.welbefen.network.BaseModel

suspend fun GiftApi.fetchRankInfo(novelId: Long): BaseModel<BookRankModel> {
    return getFansRank(novelId);

}
