/*
 * Puts a window into sticky immersive full-screen mode by setting legacy system UI visibility
 * flags on its decor view, which hides the status and navigation bars.
 */
package com.valvovia.util

import android.view.View
import android.view.Window

object SystemUiHelper {
    fun hideSystemUi(window: Window) {
        val uiOptions = (View.SYSTEM_UI_FLAG_FULLSCREEN  // hide status bar
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        window.decorView.systemUiVisibility = uiOptions
    }
}
