/*
 * Builds per-day storage keys by appending today's date, formatted dd-MM-yyyy on the device clock,
 * to a base key.
 */
package app.account

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun appendToday(key: String): String {
    val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
    val now = Date()
    return key + simpleDateFormat.format(now)
}

fun toDatedKey(key: String) = appendToday(key)
