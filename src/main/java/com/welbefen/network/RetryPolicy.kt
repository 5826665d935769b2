package com.welbefen.network

import kotlin.random.Random

class RetryPolicy<T> : TryStrategy<T> {
    val random: Random = Random(System.currentTimeMillis())

    /**
     * Two random waits of 1..3 seconds followed by -1 as the final stop code.
     */
    var waitSeconds: Array<Int> = arrayOf(
        random.nextInt(3) + 1,
        random.nextInt(3) + 1,
        -1
    )

    var attemptIndex: Int = -1

    /**
     * A finished request never asks for another attempt.
     */
    override fun onRequestFinish(result: T): Int {
        return -1
    }

    override fun onRequestError(e: Exception): Int {
        // Steps through the wait times one per error; -1 once they are used up
        return if (attemptIndex < waitSeconds.size - 1) {
            // The index runs 0, 1, 2 over successive errors, e.g. returning 2, 3, -1, and -1 for
            // every error after that.
            attemptIndex++
            waitSeconds[attemptIndex.coerceAtMost(waitSeconds.size - 1)]
        } else {
            -1
        }
    }
}
