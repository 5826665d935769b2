package com.valvovia.util

import android.app.Activity
import android.os.Build
import com.blankj.utilcode.util.BarUtils
import kotlin.math.max

/**
 * Status bar styling of an activity (chain the settings, then init()) and the facts about its
 * notch (display cutout).
 */
class NotchUtils private constructor(private val activity: Activity) {
    private var darkFont: Boolean? = null
    private var immersive = false

    /** Dark status bar text and icons, for a light background. */
    fun statusBarDarkFont(dark: Boolean) = apply { darkFont = dark }

    fun init() {
        if (immersive) BarUtils.transparentStatusBar(activity)
        darkFont?.let { BarUtils.setStatusBarLightMode(activity, it) }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = NotchUtils(activity)

        /** Content drawn behind a transparent status bar. */
        @JvmStatic
        fun immersive(activity: Activity) = NotchUtils(activity).apply { immersive = true }

        @JvmStatic
        fun getStatusBarHeight(activity: Activity): Int = BarUtils.getStatusBarHeight()

        /** Height kept free at the top: the status bar or the notch, whichever is taller. */
        @JvmStatic
        fun getTopInset(activity: Activity): Int = max(getStatusBarHeight(activity), cutoutTop(activity))

        @JvmStatic
        fun isNotchScreen(activity: Activity): Boolean = cutoutTop(activity) > 0

        private fun cutoutTop(activity: Activity): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
            } else 0
    }
}
