/*
 * Streams a file as an OkHttp request body in reads of up to 8192 bytes, and after each read tells
 * the optional listener the running byte count and the file's length, tagged with the caller's id.
 */
package com.welbefen.network.core.network.http

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** The file as a request body, telling the listener how many bytes went out. */
class ProgressRequestBody(
    private val id: Int,
    private val contentType: MediaType?,
    private val file: File,
    private val listener: ProgressListener?,
) : RequestBody() {
    override fun contentType() = contentType

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        file.source().use { source ->
            var written = 0L
            while (true) {
                val read = source.read(sink.buffer, 8192)
                if (read == -1L) break
                written += read
                // Each read is flushed before the listener hears of it, so the reported count
                // covers bytes pushed on, not only buffered.
                sink.flush()
                listener?.onProgress(id, written, contentLength())
            }
        }
    }
}
