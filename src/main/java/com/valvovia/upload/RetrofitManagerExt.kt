/*
 * Adds file upload to RetrofitManager in two forms, one callback-driven and one blocking. Both
 * wrap the file in UploadProgressRequestBody so the progress listener sees bytes as they are
 * written. Both call UploadApi through the manager's request helpers against the given host, and
 * both turn the reply into an UploadResult holding either the returned data or the exception.
 */
package com.valvovia.upload

import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlinx.coroutines.runBlocking

/**
 * 拓展文件上传功能
 */


fun RetrofitManager.enqueueUpload(
    host: String,
    url: String,
    param: Map<String, String>,
    file: File,
    onRequestBack: (v: UploadResult) -> Unit,
    progressListener: ((currentBytes: Long, totalBytes: Long, progress: Float, speed: Long) -> Unit)?
) {
    // The file body is created with no content type of its own.
    val body = file.asRequestBody(null)
    val builder = MultipartBody.Builder().setType("multipart/form-data".toMediaType())
    val progressRequestBody = UploadProgressRequestBody(body, progressListener)
    // Form fields from param go in before the file part; with an empty map, only the file part is
    // sent.
    val requestBody =
        if (param.isNotEmpty()) {
            param.forEach {
                builder.addFormDataPart(it.key, it.value)
            }
            builder.addFormDataPart("file", file.name, progressRequestBody).build()
        } else {
            builder.addFormDataPart("file", file.name, progressRequestBody).build()
        }
    request(
        UploadApi::class.java,
        {
            upload(url, requestBody)
        },
        {
            // A null reply returns here without calling onRequestBack, so the caller gets no
            // callback at all in that case.
            if (it == null) return@request
            onRequestBack(
                UploadResult(
                    it.data
                )
            )
        },
        onError = { exception ->
            onRequestBack(
                UploadResult(
                    null
                ).apply {
                    this.exception = exception
                }
            )
        }, server = host)

}

fun RetrofitManager.uploadSync(
    host: String,
    url: String,
    param: Map<String, String>,
    file: File,
    progressListener: ((currentBytes: Long, totalBytes: Long, progress: Float, speed: Long) -> Unit)?
): UploadResult {
    val body = file.asRequestBody(null)
    val progressRequestBody = UploadProgressRequestBody(body, progressListener)
    // Only product and sufix are read from param, and they are sent as query parameters; missing
    // keys become empty strings.
    val product = param["product"].orEmpty()
    val sufix = param["sufix"].orEmpty()
    // runBlocking holds the calling thread until the request ends, and a null from syncRequest
    // becomes an UploadResult with no URL.
    return runBlocking { syncRequest(
        UploadApi::class.java,
        block = {
            if (product.isBlank() || sufix.isBlank()) {
                // The raw file body is sent without multipart framing, and the query values fall
                // back to the interface's empty-string defaults.
                upload(url, progressRequestBody)
            } else {
                upload(url, progressRequestBody, product, sufix)
            }
        },
        onSuccess = { result ->
            UploadResult(result.data)
        },
        onError = { exception ->
            UploadResult(null).apply { this.exception = exception }
        },
        server = host,
    ) } ?: UploadResult(null)
}
