/*
 * Lays out a horizontal RecyclerView as a single row. When loopEnabled is true, it wraps from the
 * last item back to the first and the reverse, so scrolling continues past either end.
 * onLayoutChildren places items from position 0 until the row passes the visible width. After
 * that, scrollHorizontallyBy extends the row through fillHorizontal, shifts all children, then
 * recycles views that left the screen. smoothScrollToPosition uses CenterSmoothScroller, so the
 * target item ends up centered.
 */
package com.valvovia.canread.main.mall.layout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 无限循环滚动管理器
 */
class LoopViewManager : LinearLayoutManager {
    /**
     * When false, scrolling stops at the first and last positions instead of wrapping.
     */
    var loopEnabled = true

    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * Children default to wrap-content in both directions, so each item's measured size sets its
     * slot width.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        // Pre-layout passes are skipped. Each real layout scraps all views and restarts from
        // position 0 at x = 0, so the current scroll offset is not kept.
        if (itemCount <= 0 || state.isPreLayout) {
            return
        }
        detachAndScrapAttachedViews(recycler)
        var offsetX = 0
        for (i in 0 until itemCount) {
            val view: View = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0) //测量item
            val width: Int = getDecoratedMeasuredWidth(view)
            val height: Int = getDecoratedMeasuredHeight(view)
            layoutDecorated(view, offsetX, 0, offsetX + width, height)
            offsetX += width
            // Stops once the row is wider than the view; fillHorizontal adds further items while
            // scrolling.
            if (offsetX > this.width) {
                break
            }
        }

    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // fillHorizontal returns either dx unchanged or 0. A result of 0 means no movement, so
        // children are neither shifted nor recycled.
        val realDx = fillHorizontal(dx, recycler, state)
        if (realDx == 0) {
            return 0
        }
        offsetChildrenHorizontal(realDx * -1)
        recycleOffscreenViews(dx, recycler, state)
        return realDx
    }

    fun recycleOffscreenViews(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Walks from the last child down, so removing a view does not shift indexes still to be
        // visited. Only the side the content moves away from is checked: leftward content drops
        // views whose right edge is below 0, and rightward content drops views whose left edge is
        // beyond width.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i) ?: continue
            if (dx > 0) {
                if (view.right < 0) {
                    removeAndRecycleView(view, recycler)
                    Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=$childCount")
                }
            } else if (view.left > width) {
                removeAndRecycleView(view, recycler)
                Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=$childCount")
            }
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val scroller=
            CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    class CenterSmoothScroller (context: Context) : LinearSmoothScroller(context){
        /**
         * Aligns the view's center with the box center. Box 0..1000 has center 500 and a view at
         * 600..800 has center 700, giving −200, which moves the view 200 pixels left.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            val start = (boxEnd - boxStart) / 2 + boxStart
            val end = viewStart + (viewEnd - viewStart) / 2
            return start - end
        }
    }

    /**
     * Adds at most one view, at the edge the content is about to reveal, and returns the distance
     * to scroll. With one child or none it returns 0, so no scrolling happens.
     */
    fun fillHorizontal(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (childCount <= 1) {
            return 0
        }

        var realDx = dx

        if (dx > 0) {
            val lastChild = getChildAt(childCount - 1) ?: return 0
            val position: Int = getPosition(lastChild)

            //判断最右端的View 右边界是否比 屏幕的右边界小。小证明这个item在屏幕内是可见的，需要填充。
            if (lastChild.right - dx < width) {
                // Past the last position, loopEnabled wraps to position 0. Otherwise realDx
                // becomes 0 and the elvis returns it, halting the scroll.
                val view = if (position == itemCount - 1) {
                    if (loopEnabled) {
                        recycler.getViewForPosition(0)
                    } else {
                        realDx = 0
                        null
                    }
                } else {
                    recycler.getViewForPosition(position + 1)
                } ?: return realDx
                //添加数据
                addView(view)
                measureChildWithMargins(view, 0, 0) //测量item
                val width: Int = getDecoratedMeasuredWidth(view)
                val height: Int = getDecoratedMeasuredHeight(view)
                layoutDecorated(
                    view,
                    lastChild.right,
                    0,
                    width + lastChild.right,
                    height
                )
            }
        } else {
            val firstChild = getChildAt(0) ?: return 0
            val position: Int = getPosition(firstChild)
            // With dx = −30 and the first child at left −20, −20 + 30 = 10 leaves a 10 px gap. The
            // previous position, or itemCount − 1 when wrapping from 0, is then placed directly
            // left of it. It is inserted at index 0 so the children stay ordered left to right.
            if (firstChild.left - dx >= 0) {
                val view = if (position == 0) {
                    if (loopEnabled) {
                        recycler.getViewForPosition(itemCount - 1)
                    } else {
                        realDx = 0
                        null
                    }
                } else {
                    recycler.getViewForPosition(position - 1)
                } ?: return 0
                //添加数据
                addView(view, 0)
                measureChildWithMargins(view, 0, 0) //测量item
                val width: Int = getDecoratedMeasuredWidth(view)
                val height: Int = getDecoratedMeasuredHeight(view)
                //布局
                layoutDecorated(
                    view,
                    firstChild.left - width,
                    0,
                    firstChild.left,
                    height
                )
            }
        }
        return realDx
    }

    companion object

}
