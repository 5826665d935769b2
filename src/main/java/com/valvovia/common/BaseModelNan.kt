/*
 * Base for Gson response models: JSON "code" fills status and "msg" fills message, defaulting to
 * -1 and null.
 */
package com.valvovia.common

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

open class BaseModelNan(
    @SerializedName("code")
    val status: Int = -1,
    @SerializedName("msg")
    val message: String? = null
) : ProguardDefense
