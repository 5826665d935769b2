/*
 * Measures and places the visible children in rows that wrap. onMeasure measures each child with
 * its margins, then runs flow with a placer that does nothing, only to learn the widest row and
 * the total height. onLayout runs flow again with a placer that lays out each child. Both passes
 * use the same row-breaking rule in flow, so rows break in the same places when both get the same
 * inner width.
 */
package com.valvovia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit
 * the width; children's margins are kept.
 */
class FlowGroupLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let {
            // An UNSPECIFIED width becomes Int.MAX_VALUE, so no row ever wraps. Subtracting the
            // paddings from it cannot overflow.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else it
        } - paddingLeft - paddingRight
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // GONE children are skipped here and in flow, so they take no space. Each child is
            // measured against the full parent spec, less padding and its own margins.
            if (child.visibility != View.GONE) measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        // The placer is empty because only the returned size is needed while measuring.
        val (widest, height) = flow(maxWidth) { _, _, _ -> }
        // resolveSize keeps the content size under AT_MOST (capped at the spec size) and uses the
        // spec size under EXACTLY.
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        flow(r - l - paddingLeft - paddingRight) { child, x, y ->
            val lp = child.layoutParams as MarginLayoutParams
            val left = paddingLeft + x + lp.leftMargin
            val top = paddingTop + y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    /**
     * Walks the shown children in rows that wrap at [maxWidth], handing each child its offset to [place];
     * returns the widest row and the rows' height.
     */
    private fun flow(maxWidth: Int, place: (View, Int, Int) -> Unit): Pair<Int, Int> {
        var x = 0
        var y = 0
        var lineHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A row breaks only when it already holds a child, so a child wider than maxWidth
            // still gets a row of its own rather than following an empty row. Example: with
            // maxWidth 100 and widths 60 and 50, the second child gives 60 + 50 > 100, so it
            // starts a new row at x 0.
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            place(child, x, y)
            x += w
            widest = max(widest, x)
            lineHeight = max(lineHeight, h)
        }
        // The height is the top of the last row plus that row's height. With no visible children,
        // the result is (0, 0).
        return widest to y + lineHeight
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams() = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?) = MarginLayoutParams(p)

    /**
     * Only MarginLayoutParams pass this check, which keeps the casts in flow and onLayout valid.
     * Other params are converted by generateLayoutParams(p).
     */
    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
}
