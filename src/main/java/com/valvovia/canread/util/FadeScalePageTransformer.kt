package com.valvovia.canread.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FadeScalePageTransformer(private val mMinScale: Float, private val mMarginPx: Int) : ViewPager2.PageTransformer {


    override fun transformPage(page: View, position: Float) {
        // page 对应的是当前以及当前左右两边的page
        val pageWidth = page.width
        val pageHeight = page.height
        //-1 << position << 1
        // ^   ^   ^   ^  ^
        // A   B   C   D  E
        //A,E: position 为1或者-1 scale = MIN_SCALE
        //B,D: position 为0.5或者-0.5 缩放值 = 1 - (1 - 最小值) * 0.5
        //C:   position 为0 scale = 1
        val scaleFactor = 1 - if (position in -1f..1f) {
            min((1 - mMinScale) * abs(position), 1f)
        } else {
            min(1 - mMinScale, 1f)
        }
        val offset = 1 - position
        // Alpha never drops below 0.6: position 0.2 gives 0.8 and position 0.5 gives 0.6.
        page.alpha = max(offset, 0.6f)
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor

        page.pivotY = pageHeight.toFloat() / 2
        // Position 0 pivots at the right edge and position 1 at the left edge.
        page.pivotX = pageWidth * offset * (1f)

        // page 设置横向间距
        if (position <= -1) {
            // 前一页的间距相对要大
            page.translationX = mMarginPx * 2 * position / scaleFactor - mMarginPx
        } else {
            // Only pages at -1 or beyond use the scaled shift. With margin 20, min 0.8 and
            // position -1, that shift is -40/0.8−20 = -70.
            page.translationX = mMarginPx * position
        }
    }
}
