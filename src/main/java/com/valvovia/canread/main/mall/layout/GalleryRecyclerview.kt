/*
 * Draws a horizontal gallery in which each child is scaled and faded just before drawing, based on
 * how far its left edge is from the centered slot (width − itemWidth)/2. The card at that slot
 * draws at full size and opacity, and cards farther away shrink toward mSelectedScale and dim.
 */
package com.valvovia.canread.main.mall.layout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class GalleryRecyclerview : RecyclerView {
    val mSelectedScale = 0.65f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val itemWidth = child.width - child.paddingLeft - child.paddingRight
        val allHeight = child.height - child.paddingTop - child.paddingBottom
        val allWidth = width
        val max = allWidth + itemWidth
        val alphaSapce = (allWidth - itemWidth) / 2
        // When the list is no wider than the child, there is no side space to fade across, so the
        // child draws untransformed.
        if (allWidth <= child.width) {
            return super.drawChild(canvas, child, drawingTime)
        }
        var scaleSize = 1f
        val left = child.left
        val dis = abs(left - alphaSapce)
        // With width 1000 and content width 200, the slot is at 400 and max is 1200. A child at
        // left 400 gets alpha 1 and scale 0.65 + 0.7·600/1200 = 1.0; one at left 0 gets alpha 0.6
        // and scale about 0.77.
        var alpha = 1 - dis * 0.4f / alphaSapce
        scaleSize = if (left <= alphaSapce) {
            mSelectedScale + 2 * (1 - mSelectedScale) * (itemWidth + left) / max
        } else {
            mSelectedScale + 2 * (1 - mSelectedScale) * (allWidth - left) / max
        }
        val pivotX = itemWidth / 2
        val pivotY = allHeight / 2
        child.pivotX = pivotX.toFloat()
        child.pivotY = pivotY.toFloat()
        child.scaleX = scaleSize
        child.scaleY = scaleSize
        child.alpha = alpha
        return super.drawChild(canvas, child, drawingTime)
    }
}
