package com.valvovia.canread.util

import com.valvovia.util.formatUsLocale
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private val symbols = DecimalFormatSymbols(Locale.US)

object NumberFormatUtil {
    /** An amount in cents as a price with two decimals: 1234f gives "12.34". */
    fun formatPercent(value: Float): String {
        return String.formatUsLocale("%.2f", value.times(0.01))
    }

    fun formatDecimal(value: Float): String {
        // US symbols always give '.' as the separator: 3.456f gives "3.46" and 3f gives "3".
        return DecimalFormat("#.##", symbols).format(value)
    }
}
