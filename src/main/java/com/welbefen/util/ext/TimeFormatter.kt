package com.welbefen.util.ext

import java.util.Calendar
import java.util.Locale

object TimeFormatter {
    /** Hours, minutes and seconds of a count of seconds, two digits each. */
    fun formatParts(seconds: Long): List<String> {
        val s = seconds.coerceAtLeast(0)
        return listOf(s / 3600, s / 60 % 60, s % 60).map { String.format(Locale.US, "%02d", it) }
    }

    /** 0.125f -> "12.5%". */
    fun formatPercent(fraction: Float): String = String.format(Locale.US, "%.1f%%", fraction * 100)

    /** Whether timeMillis falls on today's date. */
    fun isSameDay(timeMillis: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}

fun toCountdownParts(seconds: Long): List<String> = TimeFormatter.formatParts(seconds)

/** A countdown in seconds as its hour, minute and second parts. */
fun Long.format(): List<String> = TimeFormatter.formatParts(this)
