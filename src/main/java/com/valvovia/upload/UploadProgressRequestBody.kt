/*
 * Wraps another OkHttp request body so that each write during sending is counted and reported to a
 * listener on the Android main thread. writeTo routes the inner body's output through
 * ProgressSink. ProgressSink keeps running byte counts and reports at most once per 200 ms, plus
 * once when the total is reached, together with a bytes-per-second speed. Length and content type
 * are taken straight from the wrapped body.
 */
package com.valvovia.upload

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * writeTo将原始sink通过ForwardingSink包装后传递给Okio.buffer方法，返回一个BufferedSink再传递给requestBody的writeTo方法
 * ForwardingSink中只是将write等方法调用Sink的同名方法，所以需要重写ForwardingSink的write方法
 */

class UploadProgressRequestBody(
    private val requestBody: RequestBody,
    private val progressListener: ((currentBytes: Long, totalBytes: Long, progress: Float, speed: Long) -> Unit)?
) : RequestBody() {
    private var sink: BufferedSink? = null

    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    private inner class ProgressSink(sink: Sink) : ForwardingSink(sink) {
        private var bytesWritten = 0L
        private var totalBytes = 0L
        private var lastUpdateTime = 0L
        private var lastReportedBytes = 0L

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // Length is fetched on the first write; while it stays 0, it is fetched again on every
            // write.
            if (0L == totalBytes) {
                totalBytes = contentLength()
            }
            bytesWritten += byteCount
            val curTime = System.currentTimeMillis()
            // The first write always reports, since lastUpdateTime starts at 0.
            if (curTime - lastUpdateTime >= 200 || bytesWritten == totalBytes) {//200 ms 更新一次
                // Elapsed time is in whole seconds. After 650 ms with 40000 new bytes, the offset
                // is 0, which is clamped to 1, so speed is 40000; after 2300 ms the offset is 2,
                // so speed is 20000.
                val timeOffset = ((curTime - lastUpdateTime) / 1000L).let {
                    if (0L == it) 1L else it //避免除0
                }
                val bytesOffset = bytesWritten - lastReportedBytes
                val speed = bytesOffset / timeOffset
                // Captured in a local so the posted lambda reports the count as of this write
                // rather than a later one.
                val currentBytes = bytesWritten
                mainHandler.value.post { notifyProgress(currentBytes, speed) }
                lastUpdateTime = System.currentTimeMillis()
                lastReportedBytes = bytesWritten
            }
        }

        private fun notifyProgress(currentBytes: Long, speed: Long) {
            // Progress here is a fraction from 0 to 1, not a percentage.
            progressListener?.invoke(
                currentBytes,
                totalBytes,
                currentBytes * 1f / totalBytes,
                speed
            )
        }
    }

    fun wrapSink(sink: Sink): Sink = ProgressSink(sink)

    override fun contentLength() = requestBody.contentLength()

    override fun contentType() = requestBody.contentType()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = wrapSink(sink).buffer()
        // 调用实际的requestBody写入，同时触发进度回调
        requestBody.writeTo(bufferedSink)
        bufferedSink.flush()
        this.sink = bufferedSink
    }

    companion object
}
