/*
 * Drives ReaderViewModel.unlockChapter against a local server and follows the coin balance across
 * three unlocks. setUp starts the server and points RetrofitManager's single host at it. The
 * unlock helper builds a throwaway activity, calls unlockChapter and pumps the main looper until
 * the callback reports. The test spends coins in sequence, so each assertion depends on the
 * balance the previous unlock left.
 */
package com.valvovia.canread.read

import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The unlock flow of the reader's view model against stubs/server/server.py (70 coins to start). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReaderViewModelTest {
    /**
     * Book id 103 is passed to every unlock call, including the calls for chapters whose bookId is
     * 102 or 101.
     */
    private val book = Book(bookId = 103L)

    @Before
    fun setUp() {
        LocalServer.start()
        Utils.init(RuntimeEnvironment.getApplication())
        RetrofitManager.setHosts(mapOf("appHost" to LocalServer.url), "appHost")
        // A response counts as a success only if it is a BaseModel whose code is 0; any other type
        // or code counts as a failure.
        RetrofitManager.setSuccessChecker { (it as? BaseModel<*>)?.code == 0 }
    }

    /**
     * Returns the callback's (ok, code) pair. The main looper is idled every 20 ms for up to 10
     * seconds so the callback can run there. If the callback never fires, result stays null and
     * the !! throws.
     */
    private fun unlock(viewModel: ReaderViewModel, chapter: Chapter): Pair<Boolean, Int?> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: Pair<Boolean, Int?>? = null
        viewModel.unlockChapter(activity, book, chapter, false) { ok, code -> result = ok to code }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun unlockingOpensTheChapterUntilTheCoinsRunOut() {
        val viewModel = ReaderViewModel(RuntimeEnvironment.getApplication())
        // unlock = 0 with a price of 25 is the first spend, which takes the 70-coin start down to
        // 45.
        val locked = Chapter(chapterId = 3003L, index = 2, bookId = 103L, unlock = 0, price = 25)
        viewModel.readBookSource.resetData(book)
        // Before any unlock, the view model's source is reset to the book and given a chapter list
        // that contains the locked chapter.
        viewModel.readBookSource.chapterList = listOf(Chapter(chapterId = 3001L, bookId = 103L), locked)

        assertEquals(true to null, unlock(viewModel, locked))
        // A successful unlock changes the chapter object's own unlock field from 0 to 1.
        assertEquals(1, locked.unlock)

        // 70 - 25 leaves 45: the 30-coin chapter of book 102 opens, then 15 is not enough for 20.
        assertEquals(true to null, unlock(viewModel, Chapter(chapterId = 2003L, bookId = 102L, unlock = 0, price = 30)))
        val short = Chapter(chapterId = 1004L, bookId = 101L, unlock = 0, price = 20)
        // With 15 coins left and a price of 20, the callback gets false with code 70004.
        assertEquals(false to 70004, unlock(viewModel, short))
        assertEquals(0, short.unlock)
    }
}
