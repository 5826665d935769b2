package com.valvovia.readbook.ui

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.read.ReaderRun
import com.valvovia.readbook.ui.widget.BookAdapter
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chapter-tail block after the last free chapter: the server's site-6 books, and a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class ChapterTailJobTest {
    @Test
    fun lastFreeChapterEndsWithRecommendedBooksThatOpen() {
        LocalServer.start()
        val reader = ReaderRun.open(102, 2002)
        fun books() = ReaderRun.views(reader.get().window.decorView).filterIsInstance<ReadFlagRecommendView>().firstOrNull { it.isShown }
            ?.let { ReaderRun.views(it).filterIsInstance<RecyclerView>().first() }
        // Scrolling down, a page at a time, until the tail is at the top and its books are in.
        ReaderRun.scrollTo(reader.get(), 3) { (books()?.childCount ?: 0) > 0 }
        assertEquals(listOf("Midnight Contract"), (books()!!.adapter as BookAdapter).data.map { it.title })
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        Views.click(books()!!.getChildAt(0))
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookInfoActivity::class.java.name, opened?.component?.className)
        reader.destroy()
    }
}
