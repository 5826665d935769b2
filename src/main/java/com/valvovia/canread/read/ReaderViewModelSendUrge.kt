/*
 * Sends an urge request for the novel id through the book API.
 */
package com.valvovia.canread.read

import app.api.BookApi
import com.valvovia.canread.net.service.BookUrgeParam

internal suspend fun BookApi.sendUrge(novelId: Long) = urgeBook(
    BookUrgeParam(novelId)
)
