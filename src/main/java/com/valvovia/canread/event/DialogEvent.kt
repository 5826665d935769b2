package com.valvovia.canread.event

/**
 * Steps of the main-screen pop-up chain: deep link, version update, check-in. The check-in step
 * shows the sign task when unfinished, and the register guide once it is finished.
 */
class DialogEvent(private val kind: Int) {
    fun type() = kind

    object Kind {
        fun deepLink() = 1
        fun versionShow() = 2
        fun noVersionShow() = 3
        fun unfinished() = 4
        fun finished() = 5
    }

    companion object {
        fun signTaskType() = Kind.unfinished()
        fun registerGuideType() = Kind.finished()
    }
}
