package com.valvovia.canread.views

import android.view.View
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.pipeline.BookRecordManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: the continue-reading card shows the last book read and opens the reader at its last chapter. */
@RunWith(RobolectricTestRunner::class)
class FastReadingViewTest {
    @Test
    fun continueCardOpensTheReaderAtTheLastChapter() {
        val main = LibraryKit.launchMain()
        LibraryKit.idle { LoginController.getCurrentUid() != 0L }
        BookRecordManager.saveRecord(Book(bookId = 101L, title = "The Lighthouse Keeper", chapterNum = 4,
            durChapterIndex = 1, durChapterId = 1002L, durChapterTitle = "The Bottle"))
        fun card() = main.supportFragmentManager.fragments.filterIsInstance<MallFragment>().first().viewBinding.cfvReadBook
        LibraryKit.idle { card().visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, card().visibility)

        card().performClick()
        val reader = LibraryKit.started(ReaderActivity::class.java.name)!!
        assertEquals(101L, reader.getParcelableExtra<Book>("NOVEL")!!.mId)
        assertEquals(1002L, reader.getLongExtra("CHAPTER_ID", -1))
    }
}
