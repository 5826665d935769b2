/*
 * Adds a horizontal scroll thumb to a list that scrolls sideways. On attach it registers one
 * scroll listener that moves the inherited scrollbar view to match the inherited recyclerView's
 * position. After layout it shows the thumb only when the content is wider than the view. The
 * listener switches modes once the list first reaches its right end.
 */
package com.valvovia.canread.main.mall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.views.TabScrollFrameLayout

class StaggeredScrollbarListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabScrollFrameLayout(context, attrs, defStyleAttr) {

    private var scrollListener: RecyclerView.OnScrollListener? = null

    private fun initScrollbar() {
        // The flag keeps repeated attaches from stacking listeners; removeScrollListener leaves it
        // set, so a later attach does not add the listener again.
        if (!addedScrollListener) {
            scrollListener = object : RecyclerView.OnScrollListener() {

                private var totalDelta = 0f
                private var currentDelta = 0f
                private var isXScrollable = true

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    var current: Float
                    // The branch is chosen before isXScrollable is updated, so the scroll that
                    // first reaches the end still runs here, and later scrolls use the else
                    // branch.
                    if (isXScrollable) {
                        isXScrollable = recyclerView.canScrollHorizontally(1)

                        val rangeX = recyclerView.computeHorizontalScrollRange()
                        val extentX = recyclerView.computeHorizontalScrollExtent()
                        val offsetX = recyclerView.computeHorizontalScrollOffset()

                        // Example: extent 1000, range 3000, thumb 100, offset 1000 gives 900 /
                        // 2000 × 1000 = 450, plus the padding.
                        current = (extentX - scrollbar.width) * 1f / (rangeX - extentX) * offsetX + scrollbarPadding
                        totalDelta += dx
                        currentDelta = totalDelta
                        // Snaps the thumb to the padded right end when the end is reached short of
                        // it.
                        if (!isXScrollable && current < width - scrollbar.width) {
                            current = width - scrollbar.width.toFloat() - scrollbarPadding
                        }
                    } else {
                        // totalDelta stays frozen at the distance scrolled to reach the end. With
                        // totalDelta 2000, currentDelta 1000, width 1080, thumb 100 and padding
                        // 42, this gives 0.5 × 896 + 42 = 490.
                        currentDelta += dx
                        val offsetX = currentDelta
                        val rangeX = totalDelta
                        current = offsetX / rangeX * (width - scrollbar.width - scrollbarPadding - scrollbarPadding) + scrollbarPadding
                    }
                    scrollbar.translationX = current
                }

            }
            recyclerView.addOnScrollListener(scrollListener!!)
            addedScrollListener = true
        }
        // Posted so that width and scroll range are known after layout. This runs on each attach.
        post {
            scrollbar.visibility = if (recyclerView.computeHorizontalScrollRange() > width) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun removeScrollListener() {
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initScrollbar()
    }

    init {
        addView(recyclerView)
        addView(scrollbar, scrollbarParams)
        // Side padding matches the thumb's inset so items line up with its track.
        recyclerView.setPadding(scrollbarPadding.toInt(), recyclerView.paddingTop, scrollbarPadding.toInt(), recyclerView.paddingBottom)
    }

}
