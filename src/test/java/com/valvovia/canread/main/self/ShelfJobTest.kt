package com.valvovia.canread.main.self

import com.valvovia.canread.Views.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.canread.LocalServer
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** Job: the shelf tab lists the library's books from the server. */
@RunWith(RobolectricTestRunner::class)
class ShelfJobTest {
    @Test
    fun shelfListsLibraryBooks() {
        LocalServer.start()
        (URL("${LocalServer.url}/api/collect/op").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"book_ids":"103","op":1}""".toByteArray()); inputStream.readBytes()
        }
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        com.valvovia.canread.LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabShelf)
        fun shelf() = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().firstOrNull()?.view?.let { texts(it) }.orEmpty()
        LocalServer.idleUntil(10_000) { "Midnight Contract" in shelf() }
        assertTrue(shelf().toString(), "Midnight Contract" in shelf())
    }
}
