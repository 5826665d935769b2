/*
 * Sends events through Trackers to the local server and counts upload requests in the server's
 * request log. Both tests share one TestConfig whose uid can be changed between steps. Tracking is
 * initialised once, with that config, in the first setUp.
 */
package com.valvovia.tracker

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import com.valvovia.canread.net.AddBookEvent
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.LocalServer
import java.net.URLDecoder
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** Events go through Trackers to stubs/server/server.py, which logs each request it gets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackersTest {
    companion object {
        /**
         * This instance is shared by both tests, and each test sets its id before sending
         * anything.
         */
        private val config = TestConfig()

        @BeforeClass @JvmStatic
        fun startServer() = LocalServer.start()
    }

    class TestConfig : TrackerConfig {
        /**
         * The field is volatile, so a uid written by the test thread is seen by threads that read
         * it later.
         */
        @Volatile var id = "0"
        override fun getChannelVersion() = "test"
        override fun getUid() = id
        override fun getDeviceId() = "d"
        override fun getSmid() = "s"
        override fun getOaid() = "o"
        override fun getNdid() = "n"
        override fun getDirPath(): String = System.getProperty("java.io.tmpdir")
        override val isDebuggable = false
    }

    /**
     * Request lines are URL-decoded before the match, and each one holding the upload POST counts
     * once.
     */
    private fun uploads() = LocalServer.requests.count { URLDecoder.decode(it, "UTF-8").contains("POST /api/log/upload") }

    /**
     * Polls for up to 8 seconds, running pending main-looper work every 50 ms. The count is
     * returned even on timeout, which lets the caller's assertion fail.
     */
    private fun waitForUploads(atLeast: Int): Int {
        val end = System.currentTimeMillis() + 8000
        while (uploads() < atLeast && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return uploads()
    }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        RetrofitManager.setHosts(mapOf("appHost" to LocalServer.url), "appHost")
        RetrofitManager.setSuccessChecker { (it as? BaseModel<*>)?.code == 0 }
        // Trackers is initialised only once per JVM, and later tests reuse the same config object.
        if (Trackers.trackerConfig == null) Trackers.init(config, 0)
    }

    @Test
    fun queuedEventIsUploadedToTheServer() {
        config.id = "42"
        val before = uploads()
        thread { Trackers.sendTrackData(AddBookEvent("7", 1, "detail")); Trackers.flush() }.join()
        assertTrue(waitForUploads(before + 1) > before)
    }

    @Test
    fun eventsOfUidZeroWaitUntilTheUserIsKnown() {
        config.id = "0"
        // The short pause comes after the uid is reset and before the starting count is taken.
        Thread.sleep(300)
        val before = uploads()
        thread { Trackers.sendTrackData(AddBookEvent("8", 1, "reader")); Trackers.flush() }.join()
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        // After 1.5 seconds and an idle main looper, no new upload has appeared while the uid is
        // "0".
        assertEquals(before, uploads())

        config.id = "43"
        thread { Trackers.flush() }.join()
        // Once the uid is non-zero, a flush sends the event that was held back.
        assertTrue(waitForUploads(before + 1) > before)
    }
}
