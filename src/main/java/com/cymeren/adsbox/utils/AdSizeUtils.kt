/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel.
 */
package com.cymeren.adsbox.utils

import android.content.res.Resources

object AdSizeUtils {
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28.
        return (dpValue * scale + 0.5f).toInt()
    }
}
