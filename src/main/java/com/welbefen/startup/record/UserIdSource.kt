package com.welbefen.startup.record

/** Gives the user id put into start-up reports. */
interface UserIdSource {
    fun getUserId(): Int
}
