/*
 * A ScrollView that leaves horizontal drags to its children. It records where a gesture goes down,
 * and on each move it declines to intercept when the sideways distance is larger than the vertical
 * one; otherwise the base ScrollView decides.
 */
package com.valvovia.canread.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import kotlin.math.abs

class BookDetailScrollView : ScrollView {
    /**
     * Touch point of the last ACTION_DOWN, used as the origin for the move test.
     */
    private var startX = 0f
    private var startY = 0f
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    interface ScrollListener {
    }

    fun setListener(listener: ScrollListener) {

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: a move of 40px sideways and 10px down returns false, so the touch stays
                // with a child such as a pager. A move of 10px sideways and 40px down goes on to
                // the base class, which can start scrolling.
                if (abs(x - startX) > abs(y - startY)) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
