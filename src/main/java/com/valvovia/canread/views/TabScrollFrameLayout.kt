/*
 * The parent's permission to intercept is decided again on every horizontal move, based on whether
 * recyclerView can still scroll in the direction of the drag. dispatchTouchEvent records the down
 * point, compares each later move to it, and then always passes the event on to normal dispatch.
 */
package com.valvovia.canread.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.welbefen.util.ext.DpUtils

import kotlin.math.abs

/**
 * 横向列表仍可继续滚动时，阻止父容器拦截左右滑动事件
 */
open class TabScrollFrameLayout@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView= RecyclerView(context)
    val scrollbar = View(context)
    val scrollbarParams = LayoutParams(DpUtils.dpToPx(33), DpUtils.dpToPx(1))
    val scrollbarPadding = DpUtils.dpToPxF(14.0f)

    // 记录手指按下的坐标
    var startX = 0f
    var startY = 0f
    var addedScrollListener = false

    init {
        scrollbarParams.gravity = Gravity.BOTTOM
        scrollbar.setBackgroundResource(0)
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The when matched a concrete action, so ev is non-null here.
                startX = ev!!.x
                startY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev!!.x - startX
                val moveY = ev.y - startY
                // Moves that lean vertical leave the last request unchanged.
                if (abs(moveX) > abs(moveY)) {
                    // A leftward drag (negative moveX) scrolls the content toward its end, so
                    // canScrollHorizontally(1) is checked. For example, a moveX of -40 with more
                    // content to the right keeps the parent from intercepting.
                    if (recyclerView.canScrollHorizontally(1) && moveX < 0 ||
                        recyclerView.canScrollHorizontally(-1) && moveX > 0) {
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
