/*
 * Opens a reader link on a cold start and checks that the reader shows the book's first chapter.
 * StartUpActivity receives the link as an ACTION_VIEW intent. The ReaderActivity intent it starts
 * is handed to ReaderRun, and the title of the chapter on the shown page is compared. The whole
 * class runs in native graphics mode.
 */
package com.valvovia.canread.start

import android.content.Intent
import android.net.Uri
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.read.ReaderRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** Job: a reader link that starts the app (no main screen yet) opens the book at its first chapter. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColdLinkJobTest {
    @Test
    fun readerLinkFromAColdStartOpensTheBook() {
        LocalServer.start()
        Robolectric.buildActivity(StartUpActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("yaread://app?pname=reader&novelId=102"))).setup()
        // Fails with a message if no reader intent was started.
        val reader = ReaderRun.show(LibraryKit.started(ReaderActivity::class.java.name) ?: error("reader not started"))
        assertEquals("Chapter 1 Exile", ReaderRun.page(reader.get())!!.textChapter.chapter.title)
        // No log message may mention localhost; on failure, the message lists those that do.
        assertTrue(ShadowLog.getLogs().filter { "localhost" in it.msg }.joinToString { it.msg }, ShadowLog.getLogs().none { "localhost" in it.msg })
    }
}
