/*
 * Moves a thumb view across a horizontal RecyclerView as the list scrolls, on top of
 * TabScrollFrameLayout2, which supplies both views. On each attach it clears the stored offsets,
 * registers one scroll listener (guarded by addedScrollListener) and returns the list to its
 * start. The thumb position is the summed dx as a share of the estimated content width minus the
 * visible width, capped at the track end. After layout, the scrollbar is hidden unless the list is
 * wider than this view.
 */
package com.valvovia.canread.main.mall

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbefen.util.ext.DpUtils

class CustomScrollbarListView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabScrollFrameLayout2(context, attrs, defStyleAttr) {

    /**
     * Adds up dx from every onScrolled call since the last attach.
     */
    private var scrollOffset: Int = 0
    /**
     * This one Rect is reused for every itemWidth measurement.
     */
    private val itemBounds = Rect()


    /**
     * Holds the largest estimate seen so far, so the divisor never goes down while the list is
     * attached.
     */
    private var maxScrollOffset: Int = 0

    /**
     * Any layout manager that isn't a horizontal LinearLayoutManager or GridLayoutManager gives
     * null, which makes the item count and scrollRange 0.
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
     * A grid counts its columns, rounded up. For example, 5 items over 2 spans give 4 / 2 + 1 = 3
     * columns.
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
     * Uses the first attached child's decorated bounds plus margins; with no children it gives 0.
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
        // Starts the thumb at the left padding inset.
        scrollbar.translationX = scrollbarPadding.toFloat()
        if (!addedScrollListener) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (maxScrollOffset < scrollRange) {
                        maxScrollOffset = scrollRange
                    }
                    // This local hides the scrollRange property. It is the estimated content width
                    // minus what is already on screen.
                    val scrollRange = maxScrollOffset - width
                    scrollOffset += dx
                    val thumbScrollProportion = scrollOffset.toFloat() / scrollRange
                    // 滚动条可移动的长度
                    val length = (width - scrollbar.width - scrollbarPadding - scrollbarPadding).toFloat()
                    // The thumb stops at the right inset. For example, with a track of 860 and
                    // padding of 20, a proportion of 1.2 still gives 880.
                    scrollbar.translationX = Math.min(
                        length * thumbScrollProportion + scrollbarPadding,
                        length + scrollbarPadding
                    )
                }
            })
            addedScrollListener = true
        }
        // This waits for layout, so the width and the list range used below have real values.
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
            // For example, 4 columns of 120px with 12px padding on each side give 504px.
            val originWidth = itemWidth * itemCount + recyclerView.paddingStart + recyclerView.paddingEnd

            // 计算需要减去的宽度
            itemCount -= 2
            val spaceWidthSubtraction = itemCount * DpUtils.dpToPx(8)

            return originWidth - spaceWidthSubtraction
        }

    private fun updateScrollbarVisibility() {
        // The scroll range here comes from the RecyclerView, not from the scrollRange estimate.
        val scrollRange: Int = recyclerView.computeHorizontalScrollRange()

        // 仅在列表左右有空间的时候才显示
        scrollbar.visibility = if (scrollRange > width) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-attaching starts tracking over, in line with the scroll back to the first item.
        maxScrollOffset = 0
        scrollOffset = 0
        setupScrollbar()
        recyclerView.scrollToPosition(0)
    }

    /**
     * The list is added first and the scrollbar second, so the scrollbar sits on top and uses
     * scrollbarParams.
     */
    init {
        addView(recyclerView)
        addView(scrollbar, scrollbarParams)
    }
}
