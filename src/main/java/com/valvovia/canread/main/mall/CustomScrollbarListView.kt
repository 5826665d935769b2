/*
 * Wraps a horizontal RecyclerView with a thumb view that slides in step with the list's scroll.
 * The list and scrollbar views come from the superclass. Each attach resets the counters, adds one
 * scroll listener (guarded by addedScrollListener) and scrolls back to the first item. The
 * listener adds up each dx and places the thumb at scrollOffset divided by the estimated content
 * width minus this view's width. Once layout is done, the scrollbar is shown only if the list's
 * own range is wider than this view.
 */
package com.valvovia.canread.main.mall

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.views.TabScrollFrameLayout
import com.welbefen.util.ext.DpUtils

class CustomScrollbarListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabScrollFrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is a running sum of dx since the last attach; the RecyclerView itself is never asked
     * for its offset.
     */
    private var scrollOffset: Int = 0
    private val itemBounds = Rect()

    /**
     * This only grows between attaches, so the estimate stays steady when the first visible child
     * has a different width.
     */
    private var maxScrollOffset: Int = 0

    /**
     * Gives back a LinearLayoutManager, or its GridLayoutManager subclass, only when it scrolls
     * horizontally. In any other case the item count and scrollRange are both 0.
     */
    private fun getHorizontalLinearLayoutManager(): LinearLayoutManager? {
        return if (recyclerView.layoutManager !is LinearLayoutManager) {
            null
        } else {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (linearLayoutManager!!.orientation != RecyclerView.HORIZONTAL) {
                null
            } else {
                linearLayoutManager
            }
        }
    }

    /**
     * For a grid this counts columns, rounded up. For example, 7 items over 2 spans gives 6 / 2 +
     * 1 = 4, and 8 items gives 7 / 2 + 1 = 4.
     */
    private val itemCount: Int
        get() {
            val linearLayoutManager = getHorizontalLinearLayoutManager() ?: return 0
            return if (linearLayoutManager.itemCount == 0) {
                0
            } else if (linearLayoutManager is GridLayoutManager) {
                val count = linearLayoutManager.itemCount
                val virtualCount = count - 1
                virtualCount / linearLayoutManager.spanCount + 1
            } else {
                linearLayoutManager.itemCount
            }
        }

    /**
     * Measures the first attached child with its decorations and margins; it gives 0 before
     * anything is laid out.
     */
    private val itemWidth: Int
        get() {
            if (recyclerView.childCount == 0) {
                return 0
            }
            val child = recyclerView.getChildAt(0)
            recyclerView.getDecoratedBoundsWithMargins(child, itemBounds)
            return itemBounds.width()
        }

    fun setupScrollbar() {
        val scrollbar = scrollbar
        // Puts the thumb back at the left padding edge before any scrolling happens.
        scrollbar.translationX = scrollbarPadding.toFloat()
        if (!addedScrollListener) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (maxScrollOffset < scrollRange) {
                        maxScrollOffset = scrollRange
                    }
                    // Inside the listener, this local hides the scrollRange property and holds the
                    // distance that can actually be scrolled.
                    val scrollRange = maxScrollOffset - width
                    scrollOffset += dx
                    val thumbScrollProportion = scrollOffset.toFloat() / scrollRange
                    // 滚动条可移动的长度
                    val length = (width - scrollbar.width - scrollbarPadding - scrollbarPadding).toFloat()
                    // For example, a width of 1000, a thumb of 100 and padding of 20 give a track
                    // of 860. Half-way through the scroll the thumb sits at 450, and it stops at
                    // 880 at the right end.
                    scrollbar.translationX = Math.min(
                        length * thumbScrollProportion + scrollbarPadding,
                        length + scrollbarPadding
                    )
                }
            })
            addedScrollListener = true
        }
        // This is posted so that width and computeHorizontalScrollRange are read after layout.
        post { updateScrollbarVisibility() }
    }

    val scrollRange: Int
        get() {
            var itemCount = itemCount
            if (itemCount == 0) {
                return 0
            }
            val itemWidth = itemWidth
            if (itemWidth == 0) {
                return 0
            }
            // For example, 5 items 100px wide with 16px padding on each side give 532px, before
            // the spacing is taken off.
            val originWidth = itemWidth * itemCount + recyclerView.paddingStart + recyclerView.paddingEnd

            // 计算需要减去的宽度
            itemCount -= 2
            val spaceWidthSubtraction = itemCount * DpUtils.dpToPx(8)

            return originWidth - spaceWidthSubtraction
        }

    private fun updateScrollbarVisibility() {
        // Visibility uses the RecyclerView's own range rather than the estimate used for the thumb
        // position.
        val scrollRange: Int = recyclerView.computeHorizontalScrollRange()

        // 仅在列表左右有空间的时候才显示
        scrollbar.visibility = if (scrollRange > width) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both counters go back to zero because the list is also reset to position 0 below.
        maxScrollOffset = 0
        scrollOffset = 0
        setupScrollbar()
        recyclerView.scrollToPosition(0)
    }

    /**
     * The scrollbar is added after the list, so the FrameLayout draws it on top of the list.
     */
    init {
        addView(recyclerView)
        addView(scrollbar, scrollbarParams)
    }
}
