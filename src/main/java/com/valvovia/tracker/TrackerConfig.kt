package com.valvovia.tracker

/**
 * What the app gives the tracker: ids for the atom map, the user id stamped on events, the folder
 * for upload files, and the retry period in seconds.
 */
interface TrackerConfig {
    fun getChannelVersion(): String
    fun getUid(): String
    fun getDeviceId(): String
    fun getSmid(): String
    fun getOaid(): String
    fun getNdid(): String
    fun getDirPath(): String
    val isDebuggable: Boolean
    val retryInterval: Int get() = TrackerConstants.DEFAULT_RETRY_INTERVAL
}
