/*
 * Wraps one scrollable child placed inside a ViewPager2 and decides, on each intercepted touch,
 * whether the nearest ancestor pager may take the gesture. On a down event it blocks interception
 * by its ancestors. On a move past the touch slop, it gives the gesture back when the drag runs
 * across the pager's axis or the child can't scroll further that way, and keeps it otherwise. Only
 * the first child is checked.
 */
package com.valvovia.canread.main.mall.mall_tag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

class NestedScrollableView : FrameLayout {

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun getChild(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = (v.parent as? View)
        }
        // Walks up the parents until it meets a ViewPager2. It returns null when none is found,
        // and then handleTouchIntercept does nothing.
        return v as? ViewPager2
    }

    fun canScrollOrientation(orientation: Int, delta: Float): Boolean {
        // The direction is the negated sign of delta, so a finger moving right (delta 10) asks
        // whether the child can scroll toward its start (-1). A delta of 0 gives direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleTouchIntercept(e: MotionEvent) {
        val vp = getParentViewPager() ?: return
        val orientation = vp.orientation
        // Both probes run along the pager's own axis, one backward and one forward. If the child
        // can't scroll either way, the pager receives every touch untouched.
        val canScrollHorizontally = canScrollOrientation(orientation, -1f)
        val canScrollVertically = canScrollOrientation(orientation, 1f)
        if (!canScrollHorizontally && !canScrollVertically) return
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = e.x
                touchDownY = e.y
                // The request goes up through each ancestor, so the pager can't steal the gesture
                // before movement is judged.
                parent.requestDisallowInterceptTouchEvent(true)
                return
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - touchDownX
                val dy = e.y - touchDownY
                // Movement along the pager axis counts half. For a horizontal pager, dx 30 and dy
                // 20 give 15 against 20, so the drag counts as vertical and the parent may
                // intercept.
                val scaleX = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) .5f else 1f
                val scaleY = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 1f else .5f
                val touchSlopX = kotlin.math.abs(dx) * scaleX
                val touchSlopY = kotlin.math.abs(dy) * scaleY
                if (touchSlopX > touchSlop || touchSlopY > touchSlop) {
                    if ((touchSlopY > touchSlopX) == (orientation == ViewPager2.ORIENTATION_HORIZONTAL)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // The signed drag along the pager axis picks which way the child is asked
                        // to scroll.
                        if (canScrollOrientation(
                                orientation,
                                if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy
                            )
                        ) {
                            // 可以朝这个方向滚动
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // 无法朝这个方向滚动
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the superclass result, so this view itself never takes the child's touches; it only
     * changes what its ancestors may intercept.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
