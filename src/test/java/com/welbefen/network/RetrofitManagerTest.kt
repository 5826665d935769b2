package com.welbefen.network

import app.api.BookApi
import app.api.BookUnlockApi
import app.api.UserApi
import com.valvovia.canread.net.service.BookReadReportParam
import com.valvovia.canread.net.service.VisitorLoginParam
import com.valvovia.upload.UploadType
import com.valvovia.util.KeyStoreCipher
import java.io.File
import com.valvovia.canread.LocalServer
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import interceptor.CommonHeaderInterceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Calls go through RetrofitManager to stubs/server/server.py (LocalServer). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RetrofitManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = LocalServer.start()
    }

    /** A rule like the app's 601 rule: the first answer with code 404 is sent once more after 1 s. */
    class OnceAgainOn404 : TryStrategy<Any> {
        override fun onRequestFinish(result: Any) = if ((result as BaseModel<*>).code == 404 && ++sent == 1) 1 else -1
        override fun onRequestError(e: Exception) = -1
        companion object { var sent = 0 }
    }

    @Before
    fun hosts() {
        RetrofitManager.setHosts(mapOf("appHost" to LocalServer.url), "appHost")
        RetrofitManager.setSuccessChecker { (it as? BaseModel<*>)?.code == 0 }
        RetrofitManager.setClientProvider { OkHttpClient() }
    }

    @Test
    fun balanceComesBackFromTheLocalServer() = runBlocking {
        val gold = RetrofitManager.syncRequest(BookUnlockApi::class.java, { getUserBalance() }, onSuccess = { it.data?.gold })
        assertEquals(50, gold)
    }

    @Test
    fun bookDetailAndChapterListComeBackParsed() = runBlocking {
        val book = RetrofitManager.syncRequest(BookApi::class.java, { getBookDetail("103") }, onSuccess = { it.data?.single() })!!
        assertEquals("Midnight Contract" to 103L, book.title to book.bookId)
        val chapters = RetrofitManager.syncRequest(BookApi::class.java, { getChapterList(103) }, onSuccess = { it.data })!!
        assertEquals(listOf(3001L, 3002L, 3003L), chapters.map { it.chapterId })
        assertEquals("Chapter 3 The Party", chapters[2].title)
        assertEquals(listOf(1, 1, 0), chapters.map { it.unlock })
        assertEquals(25, chapters[2].price)
    }

    @Test
    fun nonZeroCodeGoesToOnFailedAfterTheTryStrategyResends() = runBlocking {
        OnceAgainOn404.sent = 0
        val code = RetrofitManager.syncRequest(BookUnlockApi::class.java, { unlockChapter(BookReadReportParam(1, 999)) },
            onSuccess = { -1 }, onFailed = { it.code }, retryHandler = OnceAgainOn404::class.java)
        assertEquals(404, code)
        assertEquals(2, OnceAgainOn404.sent)
    }

    @Test
    fun unreachableServerGoesToOnError() = runBlocking {
        RetrofitManager.setHosts(mapOf("appHost" to "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }), "appHost")
        val error = RetrofitManager.syncRequest(BookUnlockApi::class.java, { getUserBalance() }, onSuccess = { "ok" }, onError = { "error" })
        assertEquals("error", error)
    }

    @Test
    fun imageUploadReturnsItsUrl() {
        val file = File.createTempFile("avatar", ".jpg").apply { writeBytes(ByteArray(64)); deleteOnExit() }
        assertTrue(UploadType.IMAGE.uploadSync(file.path).hasUrl)
    }

    @Test
    fun staleSessionGets601UntilTheAppLogsInAgain() = runBlocking {
        var sid = "stale"
        RetrofitManager.setClientProvider { OkHttpClient.Builder().addInterceptor(CommonHeaderInterceptor { mapOf("sid" to sid) }).build() }
        suspend fun balanceCode() = RetrofitManager.syncRequest(BookUnlockApi::class.java, { getUserBalance() }, onSuccess = { it.code }, onFailed = { it.code })
        assertEquals(601, balanceCode())
        sid = RetrofitManager.syncRequest(UserApi::class.java, { visitorLogin(VisitorLoginParam("device")) }, onSuccess = { it.data?.session })!!
        assertEquals(0, balanceCode())
    }

    @Test
    fun chapterTextComesBackUnderTheKeyTheAppSent() = runBlocking {
        val key = KeyStoreCipher.randomString(16)
        val info = RetrofitManager.syncRequest(BookApi::class.java, { getChapterContent(101, 1001, KeyStoreCipher.encryptRsa(key)) }, onSuccess = { it.data })!!
        assertEquals(KeyStoreCipher.md5("$key#${info.unlock}"), info.check)
        assertTrue(KeyStoreCipher.decryptAes(info.content, key).startsWith("<p>The lamp turned all night"))
    }

    @Test
    fun lockedChapterOpensFullyOnlyAfterItIsUnlocked() = runBlocking {
        val key = KeyStoreCipher.randomString(16)
        suspend fun paragraphs() = RetrofitManager.syncRequest(BookApi::class.java, { getChapterContent(101, 1003, KeyStoreCipher.encryptRsa(key)) },
            onSuccess = { KeyStoreCipher.decryptAes(it.data!!.content, key).split("</p>").size - 1 })
        assertEquals(1, paragraphs())
        RetrofitManager.syncRequest(BookUnlockApi::class.java, { unlockChapter(BookReadReportParam(101, 1003)) }, onSuccess = { it.code })
        assertEquals(2, paragraphs())
    }
}
