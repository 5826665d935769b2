package com.valvovia.canread

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.yaread.main.EntranceActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What the shelf, history, detail and rank job tests share: the app's start, waiting, view texts, server calls. */
object LibraryKit {
    /** Launcher -> main screen, as the app starts (the launcher marks the process as started). */
    fun launchMain(): EntranceActivity {
        LocalServer.start()
        val start = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        val main = started(EntranceActivity::class.java.name) ?: error("main screen not started")
        return Robolectric.buildActivity(EntranceActivity::class.java, main).setup().get().also { start.finish() }
    }

    /** The first started activity of [className], skipping others, within 10 s. */
    fun started(className: String): Intent? {
        var found: Intent? = null
        idle {
            found = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == className }
            found != null
        }
        return found
    }

    /** Runs the main looper until [done] or 10 s. */
    fun idle(done: () -> Boolean) = LocalServer.idleUntil(10_000, done)

    /** A user's tap: past the app's repeated-click guard, then a click. */
    fun tap(v: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        v.performClick()
    }


    fun post(path: String, json: String) = (URL(LocalServer.url + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.write(json.toByteArray()); inputStream.bufferedReader().readText()
    }

    fun get(path: String) = URL(LocalServer.url + path).readText()
}
