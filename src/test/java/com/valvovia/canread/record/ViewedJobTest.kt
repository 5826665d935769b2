package com.valvovia.canread.record

import com.valvovia.canread.Views
import android.content.Intent
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.pipeline.BookRecordManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job: the history screen lists the books read, newest first, and a tap opens the book in the reader. */
@RunWith(RobolectricTestRunner::class)
class ViewedJobTest {
    @Test
    fun historyListsBooksNewestFirstAndOpensOne() {
        val main = LibraryKit.launchMain()
        LibraryKit.idle { LoginController.getCurrentUid() != 0L }
        // The reader saves a record per book as it reads (ReaderViewModel.saveRecord).
        BookRecordManager.saveRecord(Book(bookId = 101L, title = "The Lighthouse Keeper", durChapterTime = 1_000L))
        LibraryKit.idle { BookRecordManager.findSavedBook(Book(bookId = 101L)).title.isNotEmpty() }
        BookRecordManager.saveRecord(Book(bookId = 103L, title = "Midnight Contract", durChapterTime = 2_000L))

        val viewed = Robolectric.buildActivity(ViewedActivity::class.java, Intent(main, ViewedActivity::class.java)).setup().get()
        val list = viewed.mViewBinding.recyclerView
        LibraryKit.idle { list.childCount == 2 }
        assertEquals(listOf("Midnight Contract", "The Lighthouse Keeper"), Views.texts(list).filter { it == "Midnight Contract" || it == "The Lighthouse Keeper" })

        Views.click(list.getChildAt(0))
        val reader = LibraryKit.started(ReaderActivity::class.java.name)
        assertEquals(103L, reader!!.getParcelableExtra<Book>("NOVEL")!!.mId)

        // The clean button shows while there are records and clears them.
        val clean = viewed.mViewBinding.titleBar.ivRight
        assertTrue(clean.isShown)
        Views.click(clean)
        LibraryKit.idle { viewed.mViewBinding.emptyView.isShown }
        assertTrue(viewed.mViewBinding.emptyView.isShown && !clean.isShown)
    }
}
