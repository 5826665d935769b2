package com.welbefen.network.core.network.http

/** A file sent with PUT to reqUrl. */
class UploadRequest(
    @JvmField var reqUrl: String,
    @JvmField var filePath: String,
    @JvmField var contentType: String,
) {
    @JvmField var headers: Map<String, String>? = null
}
