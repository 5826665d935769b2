package com.valvovia.tracker

object TrackerConstants {
    /** Seconds between two uploads of the queued events. */
    const val DEFAULT_RETRY_INTERVAL = 30

    /** The in-memory queue keeps at most this many events, the newest ones. */
    const val MAX_COUNT_RETAIN_IN_QUEUE = 100
}
