package com.valvovia.canread.util

import com.valvovia.util.formatUsLocale
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private val symbols = DecimalFormatSymbols(Locale.US)

fun Float.per(): String {
    return String.formatUsLocale("%.2f", this.times(0.01))
}

fun Float.round(): String {
    // US symbols always give '.' as the separator: 3.456f gives "3.46" and 3f gives "3".
    return DecimalFormat("#.##", symbols).format(this)
}
