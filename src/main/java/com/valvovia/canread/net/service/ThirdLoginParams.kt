/*
 * Request body for a login with an auth code and a platform string, both required.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class ThirdLoginParams(
    @SerializedName("auth_code") val authCode: String,
    @SerializedName("platform") val platform: String
) : ProguardDefense
