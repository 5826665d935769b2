/*
 * Gson response envelope holding code, msg and a typed data payload; keys that are absent leave 0
 * or null.
 */
package com.welbefen.network

import com.google.gson.annotations.SerializedName

open class BaseModel<T> {
    @SerializedName("code")
    var code = 0
        private set

    @SerializedName("msg")
    var msg: String? = null
        private set

    @SerializedName("data")
    var data: T? = null
        private set
}
