/*
 * Reports the adapter positions of the visible items in a RecyclerView to a VisibleRangeListener.
 * notifyVisibleRange does this at once, and listenForScrollIdle runs the same check each time
 * scrolling settles.
 */
package com.valvovia.canread.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 可见区域监听工具类
 */
open class RecyclerVisibilityHelper(private var recyclerView: RecyclerView) {


    /**
     * 立即检查可见 item 范围并回调
     */
    fun notifyVisibleRange(listener: VisibleRangeListener) {
        // Nothing is reported while the list or an ancestor is hidden, or while no part of the
        // list is on screen.
        if (recyclerView.visibility != View.VISIBLE
            || !recyclerView.isShown
            || !recyclerView.getGlobalVisibleRect(Rect())
        ) {
            return
        }
        val first: Int
        val last: Int
        // Any other layout manager produces no callback.
        when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                first = layoutManager.findFirstVisibleItemPosition()
                last = layoutManager.findLastVisibleItemPosition()
            }
            is GridLayoutManager -> {
                first = layoutManager.findFirstVisibleItemPosition()
                last = layoutManager.findLastVisibleItemPosition()
            }
            else -> return
        }
        // The positions are -1 when no item is visible, for example with an empty adapter, so no
        // range is sent.
        if (first < 0 || last < 0) return
        listener.onVisiable(first..last)
    }


    /**
     * 监听滚动状态变化并回调可见区域 item（只在滚动结束后回调）
     */
    fun listenForScrollIdle(listener: VisibleRangeListener) {
        // Each call adds one more scroll listener, so calling this twice gives two callbacks for
        // every idle state.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyVisibleRange(listener)
                }
            }
        })
    }

    fun interface VisibleRangeListener {
        fun onVisiable(range: IntRange)
    }
}
