/*
 * Adds the same dp spacing, converted to pixels once at construction, to the left, right and top
 * of every item. The bottom gets it only while isBottomPadding is set.
 */
package com.valvovia.canread.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class SpaceItemDecoration(val h_space: Float = 0f, val v_space: Float = 0f, var isBottomPadding: Boolean = false) : RecyclerView.ItemDecoration() {
    private val horizontalSpacePx: Int
    private val verticalSpacePx: Int

    init {
        horizontalSpacePx = SizeUtils.dp2px(h_space)
        verticalSpacePx = SizeUtils.dp2px(v_space)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The Rect values are set in the order left, top, right, bottom.
        outRect[horizontalSpacePx, verticalSpacePx, horizontalSpacePx] = if (isBottomPadding) verticalSpacePx else 0
    }
}
