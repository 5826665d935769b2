package logger

import java.io.File
import java.nio.file.Files
import logging.LogConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** NativeLibComponent's logger set-up: after init, log lines land in files under the log folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SwLoggerTest {
    @Test
    fun writesLogLinesToItsFolder() {
        val dir = Files.createTempDirectory("swlog").toFile()
        SwLogger.init(RuntimeEnvironment.getApplication(), LogConfig().apply {
            tag = "Yaread"
            logDir = dir.absolutePath
            level = 1
        })
        assertTrue(SwLogger.initialized)
        SwLogger.error("Startup", "chapter {} failed", 7)

        val end = System.currentTimeMillis() + 5000
        var text = ""
        while (!text.contains("Startup: chapter 7 failed") && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            text = dir.listFiles().orEmpty().filter(File::isFile).joinToString("") { it.readText() }
        }
        assertTrue(text, text.contains("Startup: chapter 7 failed"))
    }
}
