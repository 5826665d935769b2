package com.valvovia.canread.detail

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/** Job: a bookDetail deep link opens the book from the server, and "add to library" puts it on the server's shelf. */
@RunWith(RobolectricTestRunner::class)
class BookInfoJobTest {
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
    }

    @Test
    fun deepLinkShowsBookAndAddsItToLibrary() {
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("python3", "stubs/server/server.py", port.toString()).start()
        try {
            org.robolectric.shadows.ShadowLog.stream = System.out
            server.inputStream.bufferedReader().readLine()
            val base = "http://127.0.0.1:$port"
            System.setProperty("app.server", base)
            // The link comes in through the launcher, which readies the app and hands it to RouteManager.
            Robolectric.buildActivity(StartUpActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("yaread://app?pname=bookDetail&novelId=102"))).setup()
            val started = mutableListOf<Intent>()
            idleUntil {
                generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started += it }
                started.any { it.component?.className == BookInfoActivity::class.java.name }
            }
            // The main screen opens first (it readies the network), then the book.
            started.filter { it.component?.className == EntranceActivity::class.java.name }
                .forEach { Robolectric.buildActivity(EntranceActivity::class.java, it).setup() }
            val intent = started.first { it.component?.className == BookInfoActivity::class.java.name }
            assertEquals(BookInfoActivity::class.java.name, intent.component?.className)
            val detail = Robolectric.buildActivity(BookInfoActivity::class.java, intent).setup().get()
            idleUntil { detail.mViewBinding.firstTextView.text.isNotEmpty() }
            assertEquals("Crown of Embers", detail.mViewBinding.firstTextView.text.toString())

            detail.addCurrentToLibrary()
            fun shelf() = (URL("$base/api/collect").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
            idleUntil { shelf().contains("\"book_id\": 102") }
            assertTrue(shelf(), shelf().contains("Crown of Embers"))
        } finally {
            server.destroy()
        }
    }
}
