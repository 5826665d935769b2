/*
 * Loads content for one chapter of a recommended book, selected by novelId and the chapterId of
 * the chapter passed as first.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import com.valvovia.util.KeyStoreCipher
import com.welbefen.network.BaseModel

suspend fun BookApi.getRecommendBookFirstChapterPair(
    key: String,
    novelId: Long,
    first: Chapter
): BaseModel<ChapterInfo> {
    // The key reaches getChapterContent only after KeyStoreCipher.encryptRsa has transformed it.
    return getChapterContent(novelId, first.chapterId, KeyStoreCipher.encryptRsa(key))
}
