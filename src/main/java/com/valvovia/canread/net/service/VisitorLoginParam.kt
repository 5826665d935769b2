/*
 * Carries a single token, serialized by Gson under the JSON key "token".
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class VisitorLoginParam(
    @SerializedName("token")
    val token: String
) : ProguardDefense
