/*
 * Retrieves the chapter-tail configuration through PixelApi, taking no arguments and returning the
 * response wrapper unchanged.
 */
package com.valvovia.canread.read

import app.api.PixelApi
import com.valvovia.canread.net.service.NovelMallChapterTailConfigModel
import com.welbefen.network.BaseModel

suspend fun PixelApi.fetchRecommendChapterRules(): BaseModel<NovelMallChapterTailConfigModel> {
    return getChapterTailConfig()
}
