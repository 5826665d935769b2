/*
 * Shows a chapter-end view inside a RecyclerView and fills it from the shared ReadBookSource each
 * time bind runs; showEndView then hands the page key saved by bind to the view.
 */
package app.reader.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import textlayout.TextPage

class ChapterEndViewHolder(
    private val chapterEndView: ReadChapterEndView,
    private val readBookSource: ReadBookSource,
    private val endType: Int
) :
    RecyclerView.ViewHolder(chapterEndView) {

    private var pageText: String = ""
    fun bind(textPage: TextPage) {
        chapterEndView.bookId = getBook()?.mId
        chapterEndView.setType(endType)
        // Only an isCollect value of exactly 1 counts as collected; a null book counts as not
        // collected.
        chapterEndView.setCollectState(getBook()?.isCollect == 1)
        chapterEndView.setReadCount(readBookSource.lastReadTime)
        pageText = textPage.key ?: ""
    }

    fun unbind() {

    }

    fun showEndView() {
        chapterEndView.check2ShowInsertAd(pageText)
    }

    @Suppress("SpellCheckingInspection")
    fun getBook(): Book? = readBookSource.book


    fun recycle() {
        chapterEndView.recycled = true
    }
}
