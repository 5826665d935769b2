package com.valvovia.canread

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.util.ClickUtils
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reading and clicking a screen's views in the job tests. */
object Views {
    /** Texts of the TextViews under [v]. */
    fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first view under [v] (itself included) that [pick] accepts. */
    fun find(v: View?, pick: (View) -> Boolean): View? = when {
        v == null -> null
        pick(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), pick) }
        else -> null
    }

    /**
     * Clicks [v] or its nearest ancestor with a click listener. The app's double-click guard (ClickUtils) keeps
     * the last click's time across the tests of a class while Robolectric starts each test's clock anew: it is
     * cleared first.
     */
    fun click(v: View) {
        var target = v
        while (!target.hasOnClickListeners()) target = target.parent as View
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the view showing [text] under [root]. */
    fun clickText(root: View?, text: String) =
        click(find(root) { it is TextView && it.text.toString() == text } ?: error("no \"$text\" in ${texts(root)}"))
}
