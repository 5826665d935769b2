/*
 * Refetches the chapter list into the reader source; a null fetch result keeps the old list.
 */
package com.valvovia.canread.read

import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.pipeline.ChapterDataFetcher

private suspend fun ReaderViewModel.reloadChapterList(book: Book) {
    ChapterDataFetcher.fetchChapterList(book.mId, false)?.apply {
        readBookSource.chapterList = this
    }
}
