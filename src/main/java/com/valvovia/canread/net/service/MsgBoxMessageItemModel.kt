/*
 * Gson-mapped inbox message whose type holds one of the companion constants; getFormatDate turns
 * its Unix-seconds timestamp into a relative day label.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense
import java.text.SimpleDateFormat
import java.util.Locale

data class MsgBoxMessageItemModel(
    @SerializedName("id")
    val msgId: Long,
    @SerializedName("message_type")
    val type: Int,
    @SerializedName("content")
    val messages: BoxMessageContent,
    @SerializedName("created_at_unix")
    val createdAtUnix: Long

) : ProguardDefense {
    companion object {
        const val MESSAGE_TEXT = 0
        const val MESSAGE_NEW_CHAPTER = 1
        const val MESSAGE_FEEDBACK = 2
    }

    /**
     * Matches the message's dd/MM/yyyy day, in the default time zone, against the last eleven
     * days. A message from three days back returns 3 days ago, one from yesterday returns 1 day
     * ago, and anything older than ten days returns its plain date.
     */
    fun getFormatDate(): String {
        val dateList = mutableListOf<String>()
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val currentTime = System.currentTimeMillis()

        // Dates of today and the ten days before it
        for (i in 0..10) {
            dateList.add(dateFormat.format(currentTime - i * 86400000))
        }

        val messageDay = dateFormat.format(createdAtUnix * 1000)
        val index = dateList.indexOf(messageDay)

        return if (index != -1) {
            // The position in the list is the number of days ago
            when (index) {
                0 -> "Today"
                else -> "$index day${if (index > 1) "s" else ""} ago"
            }
        } else messageDay
    }
}
