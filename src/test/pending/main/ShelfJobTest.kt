package com.valvovia.canread.main.self

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/** Job: the shelf tab lists the library's books from the server. */
@RunWith(RobolectricTestRunner::class)
class ShelfJobTest {
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun shelfListsLibraryBooks() {
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("python3", "stubs/server/server.py", port.toString()).start()
        try {
            server.inputStream.bufferedReader().readLine()
            System.setProperty("app.server", "http://127.0.0.1:$port")
            (URL("http://127.0.0.1:$port/api/collect/op").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
                outputStream.write("""{"book_ids":"103","op":1}""".toByteArray()); inputStream.readBytes()
            }
            val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
            main.binding.vpMain.currentItem = 1
            fun shelf() = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().firstOrNull()?.view?.let { texts(it) }.orEmpty()
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && "Midnight Contract" !in shelf()) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
            }
            assertTrue(shelf().toString(), "Midnight Contract" in shelf())
        } finally {
            server.destroy()
        }
    }
}
