/*
 * A FrameLayout that owns a RecyclerView and a thin bottom scrollbar view, plus their layout
 * params and padding. It adds neither view itself. Its touch dispatch compares each move with the
 * down point. Mostly horizontal drags keep the parent from intercepting; otherwise the parent may
 * take the gesture.
 */
package com.valvovia.canread.main.mall

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils
import kotlin.math.abs

open class TabScrollFrameLayout2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView = RecyclerView(context)
    val scrollbar = View(context)
    /**
     * The thumb is 33 dp wide and 1 dp tall, pinned to the bottom by the gravity set in init.
     */
    val scrollbarParams = LayoutParams(DpUtils.dpToPx(33), DpUtils.dpToPx(1))
    val scrollbarPadding = DpUtils.dpToPxFloat(14f)
    var addedScrollListener = false
    var startX = 0f
    var startY = 0f

    init {
        scrollbarParams.gravity = Gravity.BOTTOM
        scrollbar.setBackgroundResource(R.drawable.le)
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The delta runs from the DOWN point, not the previous move. Example: dX 30 and dY
                // 10 count as horizontal, so the parent stays out.
                val dX = ev.x - startX
                val dY = ev.y - startY
                if (abs(dX) > abs(dY)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The event is always passed on, so child handling is unchanged.
        return super.dispatchTouchEvent(ev)
    }

}
