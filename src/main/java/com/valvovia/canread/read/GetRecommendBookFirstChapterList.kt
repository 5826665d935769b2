/*
 * Fetches a chapter list for a recommended book, passing the fixed second argument 2 with the
 * novel id.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.readbook.data.entities.Chapter
import com.welbefen.network.BaseModel
import java.util.ArrayList

suspend fun BookApi.getRecommendBookFirstChapterList(novelId: Long): BaseModel<ArrayList<Chapter>> {
    return getChapterList(novelId, 2)
}
