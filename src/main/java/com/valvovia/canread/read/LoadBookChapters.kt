/*
 * Fetches a book's chapter list and hands it to loadChapterList together with the target chapter
 * id.
 */
package com.valvovia.canread.read

import androidx.lifecycle.viewModelScope
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun ReaderViewModel.loadBookChapters(book: Book, chapterId: Long, success: (() -> Unit)?) {
    var chapters = ChapterDataFetcher.fetchChapterList(book.mId, false)
    //初始化阅读内容
    loadChapterList(book, chapterId, chapters) {
        // Success is always invoked on Dispatchers.Main within viewModelScope.
        viewModelScope.launch(Dispatchers.Main) { success?.invoke() }
    }
}
