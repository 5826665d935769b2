/*
 * A pager that reports taps to a listener and takes its height from the current page when the
 * height is not exact. A down event records the touch point, and a move beyond 20 pixels on either
 * axis marks the gesture as moved. An up without such movement fires onTap, and every event still
 * goes to ViewPager, so paging works as usual.
 */
package com.valvovia.canread.widget

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class CompViewPager : ViewPager {
    //轮播的点击事件监听
    var click: OnTapListener? = null
    //记录Touch down的坐标
    private var downPoint: Point

    //认定是滑动行为的最小距离
    private val touchSlop = 20
    /**
     * Set on each move and cleared after a tap is delivered; an up that ends back within the slop
     * still counts as a tap.
     */
    private var hasMoved = false

    constructor(context: Context) : super(context) {
        downPoint = Point()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        downPoint = Point()
    }

    interface OnTapListener {
        fun onTap(ev: MotionEvent?)
    }

    //支持wrap_content
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width comes from super; height is the current child's height, measured with the same
        // specs, plus vertical padding.
        val child = getChildAt(currentItem)
        child?.measure(widthMeasureSpec, heightMeasureSpec)
        val h: Int = measureHeight(
            heightMeasureSpec,
            child
        )
        val padding = paddingTop + paddingBottom
        setMeasuredDimension(
            measuredWidth, h + padding
        )
        Log.e("AutoViewPager", "onMeasure")
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.x = ev.x.toInt()
                downPoint.y = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> hasMoved = isMovedBeyondSlop(ev)
            MotionEvent.ACTION_UP -> if (!hasMoved || !isMovedBeyondSlop(ev)) {
                if (click != null) {
                    // The listener gets a copy from obtain, not the event the pager goes on
                    // processing.
                    val event = MotionEvent.obtain(ev)
                    click!!.onTap(event)
                }
                hasMoved = false
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * 计算高度
     */
    private fun measureHeight(heightMeasureSpec: Int, view: View?): Int {
        // EXACTLY returns the spec size. Otherwise the child's height is used, capped under
        // AT_MOST: AT_MOST 500 with a 600 child gives 500, and no child gives 0.
        var result = 0
        val specMode = MeasureSpec.getMode(heightMeasureSpec)
        val specSize = MeasureSpec.getSize(heightMeasureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            if (view != null) {
                result = view.measuredHeight
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = result.coerceAtMost(specSize)
            }
        }
        return result
    }

    private fun isMovedBeyondSlop(ev: MotionEvent): Boolean {
        return Math.abs(ev.x - downPoint.x) > touchSlop || Math.abs(ev.y - downPoint.y) > touchSlop
    }
}
