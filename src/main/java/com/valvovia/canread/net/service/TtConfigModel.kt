/*
 * Two app id strings read from config, each null when its key is absent.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class TtConfigModel(
    @SerializedName("app_id") val appId: String? = null,
    @SerializedName("tt_app_id") val ttAppId: String? = null
) : ProguardDefense
