/*
 * Pads grid cells horizontally so outer edges get double the inner gap; each cell is classed as
 * first, last or middle by adapter position and, under a GridLayoutManager, by span count.
 */
package com.valvovia.canread.main.mall

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbefen.util.ext.DpUtils

class GridItemDecoration(
    val width: Int = DpUtils.dp(8)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val isFirstColumn = itemPosition == 0

        // Outside a grid, only the final item counts as last.
        var isLastColumn = itemPosition == (parent.adapter?.itemCount ?: 0) - 1

        if (parent.layoutManager is GridLayoutManager) {
            // Items in the first row count as first column; items in the last row as last column
            (parent.layoutManager as GridLayoutManager).spanCount.run {
                if (itemPosition < this) {
                    true
                } else {
                    // With spanCount 3 and 10 items, positions 8 and 9 exceed 7 and count as last,
                    // while position 7 stays middle.
                    if (itemPosition > (parent.adapter?.itemCount ?: Int.MAX_VALUE) - this) {
                        isLastColumn = true
                    }
                    isFirstColumn
                }
            }
        } else {
            isFirstColumn
        }.let {
            // First is checked before last, so with width 8dp a first cell gets 16dp left and 8dp
            // right even if it is also last.
            if (it) {
                outRect.left = width * 2
                outRect.right = width
            } else if (isLastColumn) {
                outRect.left = width
                outRect.right = width * 2
            } else {
                outRect.left = width
                outRect.right = width
            }
        }

    }
}
