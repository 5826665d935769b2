package com.valvovia.canread.detail

import android.content.Intent
import android.net.Uri
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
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
import java.net.URL

/** Job: a bookDetail deep link opens the book from the server, and "add to library" puts it on the server's shelf. */
@RunWith(RobolectricTestRunner::class)
class BookInfoJobTest {
    @Test
    fun deepLinkShowsBookAndAddsItToLibrary() {
        LocalServer.start()
        val base = LocalServer.url
        // The link comes in through the launcher, which readies the app and hands it to RouteManager.
        Robolectric.buildActivity(StartUpActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("yaread://app?pname=bookDetail&novelId=102"))).setup()
        val started = mutableListOf<Intent>()
        LocalServer.idleUntil(10_000) {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == BookInfoActivity::class.java.name }
        }
        // The main screen opens first (it readies the network), then the book.
        started.filter { it.component?.className == EntranceActivity::class.java.name }
            .forEach { Robolectric.buildActivity(EntranceActivity::class.java, it).setup() }
        val intent = started.first { it.component?.className == BookInfoActivity::class.java.name }
        assertEquals(BookInfoActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(BookInfoActivity::class.java, intent).setup().get()
        LocalServer.idleUntil(10_000) { detail.mViewBinding.firstTextView.text.isNotEmpty() }
        assertEquals("Crown of Embers", detail.mViewBinding.firstTextView.text.toString())

        Views.click(detail.mViewBinding.secondImageView) // the add-to-library icon
        fun shelf() = (URL("$base/api/collect").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
        LocalServer.idleUntil(10_000) { shelf().contains("\"book_id\": 102") }
        assertTrue(shelf(), shelf().contains("Crown of Embers"))
    }
}
