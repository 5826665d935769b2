/*
 * Shrinks side pages of a ViewPager toward mMinScale in proportion to their distance from the
 * center, with the pivot on the bottom edge. It shifts each page by mMarginPx, doubled on the
 * left.
 */
package com.valvovia.canread.util

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

class DepthPageTransformer(private val mMinScale: Float, private val mMarginPx: Int) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // page 对应的是当前以及当前左右两边的page
        val pageWidth = page.width
        val pageHeight = page.height
        // Example: mMinScale 0.8 at position 0.5 gives 1 - 0.1 = 0.9, and pages beyond one step
        // stay at 0.8.
        val scaleFactor = 1 - if (position in -1f..1f) {
            min((1 - mMinScale) * abs(position), 1f)
        } else {
            min(1 - mMinScale, 1f)
        }
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor

        page.pivotY = pageHeight.toFloat() / 1
        page.pivotX = pageWidth * (1 - position) * (1f)

        // page 设置横向间距
        if (position < 0) {
            // 前一页的间距相对要大
            page.translationX = mMarginPx * 2 * position
        } else {
            page.translationX = mMarginPx * position
        }
    }
}
