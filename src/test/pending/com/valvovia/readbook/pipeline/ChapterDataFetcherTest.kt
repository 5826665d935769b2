package com.valvovia.readbook.pipeline

import com.blankj.utilcode.util.Utils
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import java.net.ServerSocket
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Chapter content through the pipeline (memory -> disk -> network) against stubs/server/server.py. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChapterDataFetcherTest {
    companion object {
        private lateinit var server: Process
        private var port = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            port = ServerSocket(0).use { it.localPort }
            server = ProcessBuilder("python3", "stubs/server/server.py", port.toString()).start()
            server.inputStream.bufferedReader().readLine()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.destroy()
    }

    private val book = Book(bookId = 101L)

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        RetrofitManager.setHosts(mapOf("appHost" to "http://127.0.0.1:$port"), "appHost")
        RetrofitManager.setSuccessChecker { (it as? BaseModel<*>)?.code == 0 }
        MemoryChapterProducer.clearAll()
    }

    private fun fetch(chapter: Chapter): Pair<ChapterInfo?, Int> {
        var result: Pair<ChapterInfo?, Int>? = null
        ChapterDataFetcher.fetchChapterInfo(ReadBookSource(), book, chapter) { info, source -> result = info to source }
        return result!!
    }

    @Test
    fun openChapterComesFromNetworkThenMemoryThenDisk() {
        val chapter = Chapter(chapterId = 1001L, index = 0, bookId = 101L)
        val (net, fromNet) = fetch(chapter)
        assertEquals(2, fromNet)
        assertTrue(net!!.content.contains("The lamp turned all night"))
        assertEquals(0, fetch(chapter).second)
        MemoryChapterProducer.clearAll()
        val (disk, fromDisk) = fetch(chapter)
        assertEquals(1, fromDisk)
        assertEquals(net.content, disk!!.content)
    }

    @Test
    fun lockedChapterIsNeverCachedAndShowsOnlyItsFirstParagraph() {
        val chapter = Chapter(chapterId = 1003L, index = 2, bookId = 101L, unlock = 0, price = 20)
        val (info, source) = fetch(chapter)
        assertEquals(2, source)
        assertTrue(info!!.isContentLock)
        assertEquals(1, info.content.split("</p>").count { it.isNotBlank() })
        assertEquals(2, fetch(chapter).second)
    }
}
