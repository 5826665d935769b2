/*
 * Builds OkHttp request bodies from a BaseRequest's reqBody map or from raw bytes: form-encoded,
 * octet-stream, JSON, or a map's JSON sent as text/plain.
 */
package com.welbefen.network.core.network.http

import com.welbefen.network.core.network.model.BaseRequest
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Request bodies for the BUILD_TYPE of a BaseRequest. */
object RequestBodyConvert {
    /**
     * A null value becomes an empty form field instead of being left out; other values go through
     * toString.
     */
    @JvmStatic
    fun convertForForm(req: BaseRequest): RequestBody =
        FormBody.Builder().apply { req.reqBody.forEach { (k, v) -> add(k, v?.toString() ?: "") } }.build()

    /**
     * A null array sends an empty body instead of failing.
     */
    @JvmStatic
    fun convertForByte(bytes: ByteArray?): RequestBody =
        (bytes ?: ByteArray(0)).toRequestBody("application/octet-stream".toMediaType())

    @JvmStatic
    fun convertForJSON(req: BaseRequest): RequestBody =
        JSONObject(req.reqBody).toString().toRequestBody("application/json; charset=utf-8".toMediaType())

    @JvmStatic
    fun mapForBody(body: Map<String, Any?>): RequestBody =
        JSONObject(body).toString().toRequestBody("text/plain; charset=utf-8".toMediaType())
}
