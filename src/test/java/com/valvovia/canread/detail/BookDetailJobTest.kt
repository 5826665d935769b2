package com.valvovia.canread.detail

import com.valvovia.canread.Views
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.readbook.data.entities.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs on the book detail: the first chapter's preview, and "read". */
@RunWith(RobolectricTestRunner::class)
class BookDetailJobTest {
    private fun openDetail(id: Long): BookInfoActivity {
        val main = LibraryKit.launchMain()
        BookInfoActivity.start(main, id)
        return Robolectric.buildActivity(BookInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun previewShowsTheFirstChapterDecryptedWithTheSentKey() {
        val detail = openDetail(101)
        fun shown() = Views.texts(detail.window.decorView)
        LibraryKit.idle { shown().any { "The lamp turned all night" in it } }
        assertTrue(shown().toString(), shown().any { "The lamp turned all night" in it })
        // The key went to the server RSA-encrypted; the text came back AES-encrypted with it.
        assertTrue(LocalServer.requests.any { "/api/chapter/content?" in it && "code=" in it })
    }

    @Test
    fun readOpensTheReaderForTheBook() {
        val detail = openDetail(103)
        LibraryKit.idle { detail.mViewBinding.firstTextView.text.isNotEmpty() }
        Views.click(detail.mViewBinding.secondTextView) // "read"
        val reader = LibraryKit.started(ReaderActivity::class.java.name)
        assertEquals(103L, reader!!.getParcelableExtra<Book>("NOVEL")!!.mId)
    }
}
