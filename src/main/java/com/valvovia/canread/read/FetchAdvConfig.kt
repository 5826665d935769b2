/*
 * Suspend wrapper that asks the book API for the ad config of one chapter of a novel.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.canread.net.service.AdvConfigModel
import com.welbefen.network.BaseModel

private suspend fun BookApi.fetchAdvConfig(novelId: Long, chapterId: Long): BaseModel<AdvConfigModel> {
    return getAdvConfig(novelId, chapterId)

}
