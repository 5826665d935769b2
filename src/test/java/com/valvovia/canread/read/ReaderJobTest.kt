/*
 * Each test opens ReaderActivity through ReaderRun as the shelf does and acts on it through its
 * views. It waits with LocalServer.passUntil or idleUntil, then checks the laid-out pages, the
 * reader's chapter index or what the local server now returns.
 */
package com.valvovia.canread.read

import com.valvovia.canread.Views
import android.view.View
import com.valvovia.canread.LocalServer
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

/** Jobs of the reader screen: open at the saved place, chapter list, add-to-library prompt, records. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ReaderJobTest {
    @Test
    fun bookOpensAtItsSavedChapter() {
        LocalServer.start()
        // Saves the place at chapter 1002. The open below passes no chapter, so ReaderRun.open's
        // default of -1 leaves the choice to the reader.
        LocalServer.post("/api/book/read_report", """{"book_id":101,"chapter_id":1002}""")
        val reader = ReaderRun.open(101)
        assertEquals("Chapter 2 The Bottle", ReaderRun.page(reader.get())!!.textChapter.chapter.title)
        // durChapterIndex counts from 0: chapter 1002 of book 101 is index 1.
        assertEquals(1, reader.get().readBookSourceProvider().durChapterIndex)
        reader.destroy()
    }

    @Test
    fun chapterListJumpsToAChapter() {
        val reader = ReaderRun.open(103, 3001).get()
        ReaderRun.jump(reader, 1)
        val pages = reader.readView!!.contentView!!
        // Any laid-out page will do, not just the one at the top.
        LocalServer.passUntil { pages.originData.any { it.textChapter.chapter.title == "Chapter 2 The Ring" } }
        assertEquals(1, reader.readBookSourceProvider().durChapterIndex)
        assertTrue(pages.originData.any { it.textChapter.chapter.title == "Chapter 2 The Ring" })
    }

    @Test
    fun chapterListSortControlReversesTheList() {
        val reader = ReaderRun.open(101, 1001).get()
        val list = reader.mViewBinding.menuBinding.recyclerView
        // Texts of the row at adapter position 0, empty while that row is not laid out.
        fun first() = Views.texts(list.findViewHolderForAdapterPosition(0)?.itemView)
        ReaderRun.drawer(reader) { first().isNotEmpty() }
        assertTrue(first().contains("Chapter 1 The Lamp"))
        Views.click(reader.findViewById(R.id.pa))
        // After the tap on pa, the first row shows the list's last chapter, so the order is
        // reversed.
        LocalServer.passUntil { first().contains("Chapter 4 The Storm") }
        assertTrue(first().contains("Chapter 4 The Storm"))
    }

    @Test
    fun leavingABookNotInTheLibraryAsksToAddIt() {
        val reader = ReaderRun.open(102, 2001).get()
        ReaderRun.jump(reader, 1)
        LocalServer.passUntil { reader.readBookSourceProvider().durChapterIndex == 1 }
        reader.onBackPressed()
        // single() fails if no add-to-library dialog is shown, or more than one.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AddToLibDialog>().single()
        assertTrue(dialog.isShowing)
        Views.click(ReaderRun.shown(dialog.window!!.decorView).first { it.text == reader.getString(R.string.a9) })
        // The add is confirmed by the server's collect list, which must then name book 102 and its
        // title.
        LocalServer.idleUntil(10_000) { LocalServer.get("/api/collect").contains("\"book_id\": 102") }
        assertTrue(LocalServer.get("/api/collect").contains("Crown of Embers"))
    }

    @Test
    fun addButtonAddsTheBookAndStaysAway() {
        val reader = ReaderRun.open(101, 1001).get()
        ReaderRun.bars(reader)
        Views.click(reader.mViewBinding.image) // add to library
        // The bars stay up: the button goes once the book is in the library, so it can't send the add again.
        LocalServer.idleUntil(10_000) { !reader.mViewBinding.image.isShown }
        assertTrue(LocalServer.get("/api/collect").contains("\"book_id\": 101"))
        assertFalse(reader.mViewBinding.image.isShown)
    }

    @Test
    fun readingRecordAndReadingTimeReachTheServer() {
        val reader = ReaderRun.open(101, 1001)
        // Opening the reader alone should leave a record of chapter 1001 on the server.
        LocalServer.idleUntil(10_000) { LocalServer.get("/api/book/record/get?book_id=101").contains("\"chapter_id\": 1001") }
        assertTrue(LocalServer.get("/api/book/record/get?book_id=101").contains("\"chapter_id\": 1001"))
        // The reading time goes out once a minute while the reader is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // Advancing the main looper's clock by a minute is followed by a wait, since the POST
        // itself may still need idle time to go out.
        LocalServer.idleUntil(10_000) { LocalServer.requests.any { "POST /api/task/read_report" in it } }
        assertTrue(LocalServer.requests.any { "POST /api/task/read_report" in it })
        // reader is the controller here, so it can be destroyed after the checks.
        reader.destroy()
    }
}
