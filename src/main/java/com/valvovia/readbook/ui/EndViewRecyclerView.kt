/*
 * A RecyclerView that settles nested horizontal scroll conflicts. On each mostly horizontal move
 * it asks the parent not to intercept while it can still scroll in the swipe direction. Once it
 * reaches that end, it lets the parent intercept again.
 */
package com.valvovia.readbook.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class EndViewRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private var touchStartX = 0F
    private var touchStartY = 0F

    init {
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - touchStartX
                val deltaY = ev.y - touchStartY

                // Mostly vertical moves leave the parent's last intercept setting as it was.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // A leftward drag (deltaX < 0) needs room to scroll right, which is
                    // canScrollHorizontally(1); a rightward drag needs canScrollHorizontally(-1).
                    if (canScrollHorizontally(1) && deltaX < 0 || canScrollHorizontally(-1) && deltaX > 0) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
