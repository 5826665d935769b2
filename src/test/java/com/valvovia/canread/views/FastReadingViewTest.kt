/*
 * Saves a reading record, launches the main screen and checks the mall tab's continue-reading
 * card. The record is written through BookRecordManager before the launch and polled until it
 * reads back, so the card has a book to show. Clicking the card must start ReaderActivity with
 * that book and its last chapter.
 */
package com.valvovia.canread.views

import com.valvovia.canread.Views
import android.view.View
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.pipeline.BookRecordManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: the continue-reading card shows the last book read and opens the reader at its last chapter. */
@RunWith(RobolectricTestRunner::class)
class FastReadingViewTest {
    @Test
    fun continueCardOpensTheReaderAtTheLastChapter() {
        // The reader's record of the last book read (ReaderViewModel.saveRecord), from an earlier run.
        BookRecordManager.saveRecord(Book(bookId = 101L, title = "The Lighthouse Keeper", chapterNum = 4,
            durChapterIndex = 1, durChapterId = 1002L, durChapterTitle = "The Bottle"))
        // The save completes asynchronously; the record counts as found once its title is
        // non-empty.
        LibraryKit.idle { BookRecordManager.findSavedBook(Book(bookId = 101L)).title.isNotEmpty() }
        val main = LibraryKit.launchMain()
        // A local function, so each call looks the card up again in the current fragments.
        fun card() = main.supportFragmentManager.fragments.filterIsInstance<MallFragment>().first().viewBinding.cfvReadBook
        LibraryKit.idle { "The Bottle" in Views.texts(card()) }
        assertEquals(View.VISIBLE, card().visibility)
        assertTrue("The Bottle" in Views.texts(card()))

        Views.click(card())
        val reader = LibraryKit.started(ReaderActivity::class.java.name)!!
        assertEquals(101L, reader.getParcelableExtra<Book>("NOVEL")!!.mId)
        // The chapter extra is the record's durChapterId, 1002, not its durChapterIndex of 1.
        assertEquals(1002L, reader.getLongExtra("CHAPTER_ID", -1))
    }
}
