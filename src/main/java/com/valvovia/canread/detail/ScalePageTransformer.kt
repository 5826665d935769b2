/*
 * Scales ViewPager2 pages by their distance from the current page. A page is full size at position
 * 0, mMinScale one page away, and mMinScale squared from two pages on, with linear blends in
 * between. pivotX moves toward the centre page as a page moves away from it. Every page is also
 * translated horizontally in proportion to position.
 */
package com.valvovia.canread.detail

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.welbefen.util.ext.DpUtils
import kotlin.math.floor

class ScalePageTransformer(private val mMinScale: Float, private val mMarginPx: Int) :
    ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // 保持 X 轴不动， Y 轴中心的效果
        val pageWidth = view.width.toFloat()
        val pageHeight = view.height.toFloat()
        view.pivotY = pageHeight / 2
        view.pivotX = pageWidth / 2

        if (position < -2) {
            // [-Infinity,-2)
            val scale = mMinScale * mMinScale
            // Outside [-1,1], pivotX can fall outside the view; for example, position -3 gives a
            // pivot two widths from the left edge.
            view.pivotX = pageWidth * ((1 - position) * .5f)
            view.scaleX = scale
            view.scaleY = scale
        } else if (position < -1) { // [-2,-1)
            var blend: Float
            // process is the fractional part of position. With mMinScale 0.8, position -1.5 gives
            // process 0.5 and scale 0.72; the scale nears 0.8 toward -1 and is 0.64 at exactly -2.
            val process = position - floor(position.toDouble())
            // 开锅效果
            blend = if (process == 0.0) mMinScale * mMinScale else {
                val fraction = process.toFloat()
                fraction * mMinScale + (1 - fraction) * mMinScale * mMinScale
            }
            view.pivotX = pageWidth * ((1 - position) * .5f)
            view.scaleX = blend
            view.scaleY = blend
        } else if (position <= 1) { // [-1,1]
            // 开锅效果
            if (position < 0) {
                val fx = (1 + position) * (1 - mMinScale) + mMinScale
                view.scaleX = fx
                view.scaleY = fx
                view.pivotX = pageWidth * (.5f + .5f * -position)
            } else {
                // With mMinScale 0.8, position 0.5 gives scale 0.9 and pivotX at a quarter of the
                // width; the negative branch mirrors this.
                val fx = ((1 - position) * (1 - mMinScale) + mMinScale)
                view.scaleX = fx
                view.scaleY = fx
                view.pivotX = pageWidth * ((1 - position) * .5f)
            }
        } else if (position <= 2) {
            var blend: Float
            val process = position - floor(position.toDouble())
            // 开锅效果
            blend = if (process == 0.0) mMinScale * mMinScale else {
                val fraction = process.toFloat()
                // The weights are swapped from the [-2,-1) branch, so the scale falls from
                // mMinScale just past 1 to its square at 2.
                fraction * mMinScale * mMinScale + (1 - fraction) * mMinScale
            }
            view.pivotX = pageWidth * ((1 - position) * .5f)
            view.scaleX = blend
            view.scaleY = blend
        } else { // ( 2,+Infinity]
            // 重叠效果
            val blend = mMinScale * mMinScale
            view.pivotX = pageWidth * ((1 - position) * .5f)
            view.scaleX = blend
            view.scaleY = blend
        }

        // 左右移动 某一边遮挡问题
        view.translationX = DpUtils.dp2px(mMarginPx) * position
    }
}
