/*
 * Adds book 102 from its detail page and checks that it lands in the local shelf table and in the
 * server's library. It then finishes both screens and launches the main screen again to see the
 * title on the shelf. shelfTexts() returns an empty list while the ShelfFragment or its view is
 * missing, so the waits can poll it before the tab exists.
 */
package com.valvovia.canread.main.self

import com.valvovia.canread.Views
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.login.LoginController
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: a book added from its detail page is kept in the local database and on the server, and is on the shelf after a restart. */
@RunWith(RobolectricTestRunner::class)
class ShelfAddJobTest {
    private fun shelfTexts(main: EntranceActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().firstOrNull()?.view?.let { Views.texts(it) }.orEmpty()

    @Test
    fun addedBookIsStoredAndOnTheShelfAfterRestart() {
        val first = LibraryKit.launchMain()
        // Page 1 of the main pager is where the ShelfFragment read by shelfTexts() is waited on.
        first.binding.vpMain.currentItem = 1
        // A non-zero uid is needed because stored() reads the shelf table by the current uid.
        LibraryKit.idle { LoginController.getCurrentUid() != 0L && shelfTexts(first).isNotEmpty() }
        BookInfoActivity.start(first, 102L)
        // The detail screen is built from the intent that start() queued on the main screen.
        val detail = Robolectric.buildActivity(BookInfoActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        // The detail must have loaded its text before the add click, so the click acts on a loaded
        // book.
        LibraryKit.idle { detail.mViewBinding.firstTextView.text.isNotEmpty() }
        Views.click(detail.mViewBinding.secondImageView) // the add-to-library icon

        // Reads page 1 of the current user's shelf rows and keeps only the book ids.
        fun stored() = DatabaseHolder.getDatabase().shelfDao().getShelfPage(LoginController.getCurrentUid(), 1).map { it.bookId }
        LibraryKit.idle { 102L in stored() }
        assertTrue(stored().toString(), 102L in stored())
        // The server's library JSON is checked by substring for the added id.
        assertTrue(LocalServer.get("/api/collect").contains("\"book_id\": 102"))

        detail.finish(); first.finish()
        val again = LibraryKit.launchMain()
        again.binding.vpMain.currentItem = 1
        // The relaunched main screen builds its shelf anew, so the title showing proves the add
        // outlived the first screens.
        LibraryKit.idle { "Crown of Embers" in shelfTexts(again) }
        assertTrue(shelfTexts(again).toString(), "Crown of Embers" in shelfTexts(again))
    }
}
