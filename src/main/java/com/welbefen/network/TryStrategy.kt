package com.welbefen.network

/**
 * Retry rule of one request: each answer returns how many seconds to wait before the request is
 * sent again, or -1 (any value below 1) to stop and hand the result to the callbacks.
 */
interface TryStrategy<T> {
    fun onRequestFinish(result: T): Int

    fun onRequestError(e: Exception): Int
}
