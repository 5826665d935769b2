/*
 * A plain View that records in moved whether a touch has drifted beyond the system paging touch
 * slop since it went down. ACTION_DOWN is always consumed, so the rest of the gesture is delivered
 * here. Move and up events fall through to the base View handling.
 */
package com.valvovia.canread.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

class ClickView : View {

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :super(context, attrs, defStyleAttr) {
        isClickable = true
    }
    constructor(context: Context) : super(context)

    interface ClickCallback {

    }

    fun setCallback(callback: ClickCallback) {
    }

    var downX = 0f
    var downY = 0f
    var moved = false

    /**
     * Paging slop in pixels from ViewConfiguration; drift within it still counts as staying in
     * place.
     */
    private var touchSlop: Int = ViewConfiguration.get(context).scaledPagingTouchSlop
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Cleared on each new down, so the flag describes only the current gesture.
                moved = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // Either axis alone can set moved. With a slop of 16, going 20px right and 0 down
                // marks the touch as moved, and it stays set until the next down.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true
                }
            }

            MotionEvent.ACTION_UP -> {
            }
        }
        return super.onTouchEvent(event)
    }
}
