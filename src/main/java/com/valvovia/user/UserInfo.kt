/*
 * Holds a user's profile in mutable fields and builds its JSON text by hand. Numbers and booleans
 * are inlined, strings are quoted by jsonStr, and rosterList is written as is.
 */
package com.valvovia.user

import kotlin.text.trimIndent

data class UserInfo (
    var uid: Long = 0L,
    var nick: String = "",
    var portrait: String = "",
    var gender: Int = 3,
    var email: String = "",
    var isVip: Boolean = false,
    var newUserCountdown: Int = 0,
    var platform: String? = null,
    var rosterList: List<Int> = listOf(),
    var isDeep: Boolean = false
) {
    /**
     * True when 3 appears anywhere in rosterList, and false for an empty list.
     */
    fun rosterContainsThree() = rosterList.contains(3)

    private fun jsonStr(s: String?): String {
        if (s == null) return "null"
        val sb = StringBuilder("\"")
        for (c in s) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append("\\u%04x".format(c.code)) else sb.append(c)
            }
        }
        return sb.append('"').toString()
    }

    /**
     * rosterList uses List.toString, so [1, 3] comes out as valid JSON for Int elements.
     * trimIndent removes the shared indentation and the blank first and last lines.
     */
    fun toJson() = """
            {
                "uid": $uid,
                "nick": ${jsonStr(nick)},
                "portrait": ${jsonStr(portrait)},
                "gender": $gender,
                "email": ${jsonStr(email)},
                "isVip": $isVip,
                "newUserCountdown": $newUserCountdown,
                "platform": ${jsonStr(platform)},
                "rosterList": $rosterList,
                "isDeep": $isDeep
            }
        """.trimIndent()

    companion object
}
