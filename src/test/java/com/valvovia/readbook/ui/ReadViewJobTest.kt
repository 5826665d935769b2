package com.valvovia.readbook.ui

import androidx.viewpager2.widget.ViewPager2
import app.account.AppPreferences
import com.valvovia.canread.LocalServer
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.read.ReaderRun
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reader's views as the reader screen drives them: slide and vertical paging, lock view. */
@RunWith(RobolectricTestRunner::class)
class ReadViewJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    private fun chapter(reader: ReaderActivity) = ReaderRun.page(reader)?.textChapter?.chapter?.chapterId

    @Test
    fun slideViewTurnsPagesAcrossAChapterBoundary() {
        AppPreferences.pageModel = 1
        val reader = try { ReaderRun.open(101, 1001) } finally { AppPreferences.pageModel = 0 }
        val pager = ReaderRun.views(reader.get().window.decorView).filterIsInstance<ViewPager2>().first()
        // A swipe a page at a time, as long as the chapter lasts.
        fun turn(step: Int, to: Long) = repeat(6) {
            if (chapter(reader.get()) != to || ReaderRun.page(reader.get())!!.isFinished) {
                pager.setCurrentItem(pager.currentItem + step, false)
                LocalServer.idleUntil(3000) { chapter(reader.get()) == to && !ReaderRun.page(reader.get())!!.isFinished }
            }
        }
        turn(1, 1002)
        assertEquals(1002L, chapter(reader.get()))
        turn(-1, 1001)
        assertEquals(1001L, chapter(reader.get()))
        reader.destroy()
    }

    @Test
    fun verticalViewScrollsIntoTheNextChapter() {
        val reader = ReaderRun.open(103, 3001)
        val list = reader.get().readView!!.contentView!!
        // Scrolling down, a page at a time, until the next chapter's page is at the top.
        LocalServer.passUntil { // each scroll lays out on the next frame
            list.scrollToPosition(((list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() + 1).coerceAtMost(list.originData.size - 1))
            chapter(reader.get()) == 3002L
        }
        assertEquals(3002L, chapter(reader.get()))
        reader.destroy()
    }

    @Test
    fun lockedChapterShowsTheLockViewWithItsPrice() {
        val reader = ReaderRun.open(102, 2003)
        val lock = ReaderRun.views(reader.get().window.decorView).filterIsInstance<LockView>().first { it.isShown }
        assertTrue(ReaderRun.page(reader.get())!!.isLocked)
        assertTrue(lock.findViewById<android.widget.TextView>(R.id.a3v).text.contains("30"))
        reader.destroy()
    }
}
