package com.valvovia.canread

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.util.ClickUtils
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reading and touching a screen's views in the job tests. */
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

    private fun name(v: View): String =
        if (v.id == View.NO_ID) v.javaClass.simpleName else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}")

    /**
     * Touches [v] as a user does: a down and an up at the centre of its visible rectangle, dispatched to its
     * window's root view. Fails, naming the view, when it is not shown, has no size, or the touch reaches no
     * click listener of [v] or its ancestors, nor [v] itself when it clicks without one (another view took it). The app's double-click guard (ClickUtils)
     * keeps the last click's time across the tests of a class while Robolectric starts each test's clock anew:
     * it is cleared first.
     */
    fun click(v: View) {
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val rect = Rect()
        check(v.isShown) { "view ${name(v)} is not shown" }
        check(v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(rect) && !rect.isEmpty) {
            "view ${name(v)} has no size on screen (${v.width}x${v.height})"
        }
        val chain = generateSequence(v) { it.parent as? View }.toList()
        val listeners = chain.filter { it.hasOnClickListeners() }
        var clicked: View? = null
        val saved = listeners.map { target ->
            val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(target)
            val field = info.javaClass.getDeclaredField("mOnClickListener").apply { isAccessible = true }
            val listener = field.get(info) as View.OnClickListener
            field.set(info, View.OnClickListener { clicked = target; listener.onClick(it) })
            Triple(info, field, listener)
        }
        try {
            val root = v.rootView
            val x = rect.exactCenterX()
            val y = rect.exactCenterY()
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                MotionEvent.obtain(time, time, action, x, y, 0).apply { root.dispatchTouchEvent(this); recycle() }
                // A view that clicks itself (no listener, e.g. a tab) must be the one that took the down.
                if (action == MotionEvent.ACTION_DOWN && listeners.isEmpty() && takenBy(root).let { it.isClickable && it in chain }) clicked = v
            }
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            saved.forEach { (info, field, listener) -> field.set(info, listener) }
        }
        checkNotNull(clicked) { "view ${name(v)} did not get the touch at its centre: ${name(topAt(v.rootView, rect.centerX(), rect.centerY()))} is over it" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view that took the last down under [root]: the end of the ViewGroups' touch-target chain. */
    private fun takenBy(root: View): View {
        var v = root
        while (v is ViewGroup) {
            val target = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }.get(v) ?: break
            v = target.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(target) as View
        }
        return v
    }

    /** The last-drawn shown view under [v] that holds the window point ([x], [y]). */
    private fun topAt(v: View, x: Int, y: Int): View {
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) {
            val child = v.getChildAt(i)
            val r = Rect()
            if (child.isShown && child.getGlobalVisibleRect(r) && r.contains(x, y)) return topAt(child, x, y)
        }
        return v
    }

    /** Touches the view showing [text] under [root]. */
    fun clickText(root: View?, text: String) =
        click(find(root) { it is TextView && it.text.toString() == text } ?: error("no \"$text\" in ${texts(root)}"))
}
