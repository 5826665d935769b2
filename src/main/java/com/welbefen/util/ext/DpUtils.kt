/*
 * Converts dp and sp to pixels with the system display metrics, not an Activity's resources; the
 * many aliases all lead to the same two conversions.
 */
package com.welbefen.util.ext

import android.content.res.Resources
import android.util.TypedValue

/** Dimension conversions with the system display metrics. */
object DpUtils {
    private val metrics get() = Resources.getSystem().displayMetrics

    fun dpToPxF(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    fun dpToPxFloat(dp: Float): Float = dpToPxF(dp)
    /**
     * Adds 0.5 and then truncates, which rounds non-negative values to the nearest pixel: at
     * density 2.625, 3dp is 7.875 and becomes 8.
     */
    fun dpToPx(dp: Int): Int = (dpToPxF(dp.toFloat()) + 0.5f).toInt()
    fun dp2px(dp: Int): Int = dpToPx(dp)
    fun dp(dp: Int): Int = dpToPx(dp)
    fun toPx(dp: Int): Float = dpToPxF(dp.toFloat())
    fun spToPx(sp: Int): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), metrics) + 0.5f).toInt()
}

fun dp(value: Int): Int = DpUtils.dpToPx(value)
fun dp2px(value: Int): Int = DpUtils.dpToPx(value)
fun dpToPx(value: Int): Int = DpUtils.dpToPx(value)
val Int.dp: Int get() = DpUtils.dpToPx(this)
fun Int.toPx(): Int = DpUtils.dpToPx(this)
fun Int.toPxFloat(): Float = DpUtils.dpToPxF(toFloat())
