package com.valvovia.canread.main.guide

import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.readbook.data.entities.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: on a first launch the main screen shows the pop-up section's books (AdsDialog); add and read work by touch. */
@RunWith(RobolectricTestRunner::class)
class AdsDialogJobTest {
    @Test
    fun firstLaunchShowsThePopUpBooksToAddAndRead() {
        val main = LibraryKit.launchMain()
        var dialog: AdsDialog? = null
        LibraryKit.idle {
            dialog = main.supportFragmentManager.findFragmentByTag("AdsDialog") as AdsDialog?
            dialog?.mBinding?.appPager?.adapter?.count == 3
        }
        val binding = dialog!!.mBinding

        Views.click(binding.secondImage) // add the shown book (102, the section's first) to the library
        LibraryKit.idle { "\"book_id\": 102" in LocalServer.get("/api/collect") }
        assertTrue(LocalServer.get("/api/collect"), "\"book_id\": 102" in LocalServer.get("/api/collect"))

        Views.click(binding.firstText) // read it
        val reader = LibraryKit.started(ReaderActivity::class.java.name)
        assertEquals(102L, reader!!.getParcelableExtra<Book>("NOVEL")!!.mId)
    }
}
