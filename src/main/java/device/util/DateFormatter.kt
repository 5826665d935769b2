/*
 * Formats a millisecond timestamp, or the current time when none is given, using US locale rules.
 */
package device.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatter {
    fun format(timeStamp: Long? = null, dateType: String = "yyy-MM-dd HH:mm:ss.SSS") = Calendar.getInstance().run {
        timeInMillis = timeStamp ?: System.currentTimeMillis()
        SimpleDateFormat(dateType, Locale.US).format(timeInMillis)
    }
}
