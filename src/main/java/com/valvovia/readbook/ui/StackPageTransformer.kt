package com.valvovia.readbook.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Page-turn look of the slide reader: the next page stays under the current one and the current
 * page slides off over it.
 */
class StackPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position > 0f && position < 1f) {
            // Hold the incoming page in place under the outgoing one.
            page.translationX = -page.width * position
            page.translationZ = -1f
        } else {
            page.translationX = 0f
            page.translationZ = 0f
        }
    }
}
