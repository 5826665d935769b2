package com.valvovia.canread

import android.content.Intent
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.yaread.main.EntranceActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the shelf, history, detail and rank job tests share: the app's start and waiting. */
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

    /** Touches a tab of a screen with pages; the pager's slide ends on the frames a screen draws (computeScroll). */
    fun openTab(pager: androidx.viewpager.widget.ViewPager, tab: android.view.View) {
        Views.click(tab)
        LocalServer.passUntil { pager.computeScroll(); pager.width > 0 && pager.scrollX == pager.currentItem * pager.width }
    }

    /** Runs the main looper until [done] or 10 s. */
    fun idle(done: () -> Boolean) = LocalServer.idleUntil(10_000, done)

}
