/*
 * Callbacks for an upload's start, byte progress, end and failure.
 */
package com.welbefen.network.core.network.http

interface ProgressListener {
    fun onStart()

    fun onProgress(id: Int, written: Long, total: Long)

    fun onFinished()

    fun onFailure(code: Int, msg: String)
}
