/*
 * Checks that BookRecordManager stores a book's reading position for the current user in Room and
 * updates the same row when the book is saved again. Results are read back through the
 * observeBooks flow, with a timeout on every wait.
 */
package com.valvovia.readbook.pipeline

import com.blankj.utilcode.util.Utils
import com.valvovia.readbook.data.entities.Book
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookRecordManagerTest {

    /** The app initialises blankj Utils on start; Utils.getApp() gives the database its context. */
    @Before
    fun initUtils() = Utils.init(RuntimeEnvironment.getApplication())

    @Test
    fun readingRecordIsSavedToRoomReadBackAndUpdatedInPlace() = runBlocking {
        // The user is switched before any save, and the saved row is expected to carry this id as
        // its userId.
        BookRecordManager.switchUser(42L)
        val book = Book(bookId = 5L, title = "Five", durChapterIndex = 3, durChapterId = 77L, durChapterPos = 2)
        BookRecordManager.saveRecord(book)
        // The test waits for the first non-empty emission. single() then fails if more than one
        // row came back.
        val saved = withTimeout(10_000) { BookRecordManager.observeBooks().first { it.isNotEmpty() } }.single()
        assertEquals(5L, saved.mId)
        assertEquals(42L, saved.userId)
        assertEquals(77L, saved.durChapterId)
        assertEquals(2, saved.durChapterPos)

        book.durChapterIndex = 4
        // The same bookId is saved a second time. A size of 1 below shows the row was updated
        // rather than duplicated.
        BookRecordManager.saveRecord(book)
        val updated = withTimeout(10_000) {
            BookRecordManager.observeBooks().first { it.singleOrNull()?.durChapterIndex == 4 }
        }
        assertEquals(1, updated.size)
        // The lookup Book carries only its bookId, so the match is made by id alone.
        assertEquals(4, BookRecordManager.findSavedBook(Book(bookId = 5L)).durChapterIndex)
    }
}
