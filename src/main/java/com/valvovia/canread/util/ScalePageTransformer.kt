package com.valvovia.canread.util

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

class ScalePageTransformer(private val mMinScale: Float, private val mMarginPx: Int) : ViewPager.PageTransformer {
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
        val scaleFactor = 1 - min((1 - mMinScale) * abs(position), 1f)
        // The pivotX set below sits at the centre for position 0, the right edge for -1 and the
        // left edge for 1.
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor

        // 保持视图垂直居中缩放
        page.pivotY = pageHeight.toFloat() / 2

        // 水平缩放基点随 position 偏移
        page.pivotX = pageWidth * (1f - position) * (0.5f)

        // page 设置横向间距
        page.translationX = mMarginPx * position
    }
}
