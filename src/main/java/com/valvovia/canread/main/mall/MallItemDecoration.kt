/*
 * Adds fixed horizontal margins to list items: 24dp on the outer side of the first and last items
 * and 5dp everywhere else.
 */
package com.valvovia.canread.main.mall

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welbefen.util.ext.DpUtils

class MallItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val isFirstColumn =
            parent.getChildAdapterPosition(view) == 0
        val isLastColumn =
            parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

        // A lone item is both first and last; this branch runs first, so it gets 24dp left and 5dp
        // right.
        if (isFirstColumn) {
            outRect.left = DpUtils.dp(24)
            outRect.right = DpUtils.dp(5)
        } else if (isLastColumn) {
            outRect.left = DpUtils.dp(5)
            outRect.right = DpUtils.dp(24)
        } else {
            outRect.right = DpUtils.dp(5)
            outRect.left = DpUtils.dp(5)
        }
    }
}
