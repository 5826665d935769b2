package com.valvovia.canread.read

import android.content.ComponentName
import android.content.pm.ActivityInfo
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.readbook.data.entities.Book
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Job: while reading, a second book opened from its detail goes to the reader already open. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderSwitchJobTest {
    @Test
    fun aSecondBookOpensInTheOpenReader() {
        val reader = ReaderRun.open(101, 1001)
        val app = RuntimeEnvironment.getApplication()
        reader.get().onRecommendClick(Book(bookId = 102L)) // a chapter-end recommendation's tap
        val detail = Robolectric.buildActivity(BookInfoActivity::class.java, LibraryKit.started(BookInfoActivity::class.java.name)).setup().get()
        LocalServer.idleUntil(10_000) { detail.mViewBinding.firstTextView.text.isNotEmpty() }
        Views.click(detail.mViewBinding.secondTextView) // "read"
        val next = LibraryKit.started(ReaderActivity::class.java.name) ?: error("reader not asked for")
        // The manifest's launch mode decides where the system delivers it: a single-task reader gets it as a new intent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(ComponentName(app, ReaderActivity::class.java), 0).launchMode)
        reader.newIntent(next)
        LocalServer.passUntil { ReaderRun.page(reader.get())?.textChapter?.chapter?.title == "Chapter 1 Exile" }
        assertEquals(102L, reader.get().novel.mId)
        assertEquals("Chapter 1 Exile", ReaderRun.page(reader.get())!!.textChapter.chapter.title)
    }
}
