/*
 * Persists a book's chapter list to disk through the fetcher's save call, as a suspending step.
 */
package com.valvovia.canread.read

import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.pipeline.ChapterDataFetcher

suspend fun saveChapterChange(book: Book, chapterList: List<Chapter>) {
    ChapterDataFetcher.saveChaptersToDisk(book, chapterList);
}
