/*
 * Spaces staggered grid cells horizontally with flush outer edges: first cells get no left gap,
 * last cells get no right gap, and the rest get width on both sides, chosen from adapter position
 * and span count.
 */
package com.valvovia.canread.main.mall

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welbefen.util.ext.DpUtils

class StaggeredGridItemDecoration(val width: Int = DpUtils.dp(8)) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val isFirstColumn = itemPosition == 0

        var isLastColumn = itemPosition == (parent.adapter?.itemCount ?: 0) - 1

        if (parent.layoutManager is StaggeredGridLayoutManager) {
            // Items in the first row count as first column; items in the last row as last column
            (parent.layoutManager as StaggeredGridLayoutManager).spanCount.run {
                if (itemPosition < this) {
                    true
                } else {
                    // With spanCount 2 and 5 items, only position 4 exceeds 3 and counts as last;
                    // positions 0 and 1 count as first.
                    if (itemPosition > (parent.adapter?.itemCount ?: Int.MAX_VALUE) - this) {
                        isLastColumn = true
                    }
                    isFirstColumn
                }
            }
        } else {
            isFirstColumn
        }.let {
            // First is tested before last, so a first-row cell that is also last still gets 0 left
            // and width right.
            if (it) {
                outRect.left = 0
                outRect.right = width
            } else if (isLastColumn) {
                outRect.left = width
                outRect.right = 0
            } else {
                outRect.left = width
                outRect.right = width
            }
        }
    }
}
