package com.valvovia.canread

import android.os.Looper
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.robolectric.Shadows.shadowOf

/**
 * Starts stubs/server/server.py on a free port, once per test JVM (surefire forks one per test class),
 * and points the app at it (ApiUrls reads app.server). [requests] holds the request lines it logs.
 */
object LocalServer {
    private var server: Process? = null
    lateinit var url: String
    val requests = CopyOnWriteArrayList<String>()

    /** [port]: one the app was already pointed at (a test that starts the server late), else a free one. */
    fun start(port: Int = ServerSocket(0).use { it.localPort }) {
        if (server != null) return
        server = ProcessBuilder("python3", "stubs/server/server.py", port.toString())
            .also { it.environment()["SERVER_LOG"] = "1" }.start().also {
                it.inputStream.bufferedReader().readLine() // "serving on ..." once it listens
                thread(isDaemon = true) { it.errorStream.bufferedReader().forEachLine { line -> requests.add(line) } }
                Runtime.getRuntime().addShutdownHook(Thread { it.destroy() })
            }
        url = "http://127.0.0.1:$port"
        System.setProperty("app.server", url)
    }

    /** The server's answer to GET [path]: its state, as the tests read it. */
    fun get(path: String) = URL(url + path).readText()

    /** POSTs [json] to [path]: state a test sets up through the server's own calls. */
    fun post(path: String, json: String): String = (URL(url + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.write(json.toByteArray()); inputStream.bufferedReader().readText()
    }

    /** Like [idleUntil], but lets the clock run too (frames, animations): within 10 s. */
    fun passUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until [done] holds or [millis] pass, letting network answers arrive. */
    fun idleUntil(millis: Long = 5000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
