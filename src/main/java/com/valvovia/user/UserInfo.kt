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
    fun rosterContainsThree() = rosterList.contains(3)

    /**
     * Built by string interpolation. rosterList uses List.toString, so listOf(1, 3) renders as [1,
     * 3]. trimIndent removes the shared indent and the blank first and last lines.
     */
    fun toJson() = """
            {
                "uid": $uid,
                "nick": "$nick",
                "portrait": "$portrait",
                "gender": $gender,
                "email": "$email",
                "isVip": $isVip,
                "newUserCountdown": $newUserCountdown,
                "platform": $platform,
                "rosterList": $rosterList,
                "isDeep": $isDeep
            }
        """.trimIndent()

    companion object
}
