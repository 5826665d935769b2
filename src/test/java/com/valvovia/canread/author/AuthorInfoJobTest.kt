/*
 * Starts the author page from a launched main screen with 7L and builds it from the intent that
 * call started. It then waits for the server's data and checks the author's name and which book
 * titles the list shows.
 */
package com.valvovia.canread.author

import com.valvovia.canread.Views
import com.valvovia.canread.LibraryKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the author page shows the author and lists the author's books from the server. */
@RunWith(RobolectricTestRunner::class)
class AuthorInfoJobTest {
    @Test
    fun authorPageListsTheAuthorsBooks() {
        val main = LibraryKit.launchMain()
        AuthorInfoActivity.start(main, 7L)
        val page = Robolectric.buildActivity(AuthorInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun books() = Views.texts(page.mViewBinding.recyclerView)
        // idle gives up after 10 s without failing, so the assertions below are what report data
        // that never arrived.
        LibraryKit.idle { "Midnight Contract" in books() && "The Lighthouse Keeper" in books() && page.mViewBinding.firstTextView.text.isNotEmpty() }
        assertEquals("R. Vale", page.mViewBinding.firstTextView.text.toString())
        assertTrue(books().toString(), "Midnight Contract" in books() && "The Lighthouse Keeper" in books())
        // The list must not show a title outside this author's books.
        assertFalse("Crown of Embers" in books())
    }
}
