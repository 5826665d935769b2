/*
 * Shrinks each ViewPager2 page by its distance from the centre, fades in an overlay view on
 * farther pages, and shifts side pages toward the middle.
 */
package com.valvovia.canread.main.mall.mall_tag

import android.util.Log
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.valvovia.yaread.R
import kotlin.math.abs
import kotlin.math.min

class DepthPageTransformer(private val minScale: Float, val margin: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val width = page.width
        val height = page.height
        val alphaView: View? = page.findViewById(R.id.a_e)

        // The overlay alpha grows with distance and is capped at 1. For example, with minScale 0.8
        // and position -1, alpha is 0.2 and the page scales to 0.8.
        val alphaSlop =  min(abs(position) * (1f - minScale), 1f)
        Log.d("transformPage", "transformPage: scaleSlop:--->$alphaSlop")
        alphaView?.alpha = alphaSlop

        // 缩小比例
        val slop = 1f - alphaSlop

        page.scaleX = slop
        page.scaleY = slop

        page.pivotY = height / 2f
        // The pivot slides with position: it is width/2 at 0, 0 at 1, and the full width at -1.
        page.pivotX = width * (1 - position) * .5f

        // Pages on the left move twice the margin per unit of position, and pages on the right
        // move one margin.
        if (position < 0f) {
            page.translationX = margin * 2 * position
        } else {
            page.translationX = margin * position
        }
    }
}
