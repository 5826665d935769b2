package com.valvovia.canread

import android.os.Looper
import java.net.ServerSocket
import org.robolectric.Shadows.shadowOf

/** Starts stubs/server/server.py on a free port and points the app at it (ApiUrls reads app.server). */
object LocalServer {
    private var server: Process? = null

    fun start() {
        if (server != null) return
        val port = ServerSocket(0).use { it.localPort }
        server = ProcessBuilder("python3", "stubs/server/server.py", port.toString()).start().also {
            it.inputStream.bufferedReader().readLine() // "serving on ..." once it listens
            Runtime.getRuntime().addShutdownHook(Thread { it.destroy() })
        }
        System.setProperty("app.server", "http://localhost:$port")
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
