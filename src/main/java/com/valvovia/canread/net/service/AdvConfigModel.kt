/*
 * Six integers parsed by Gson from the SerializedName keys. Every parameter has a default, so a
 * key missing from the JSON leaves its field at 0.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class AdvConfigModel(
    @SerializedName("is_unlock") val isUnlock: Int = 0,
    @SerializedName("current") val current: Int = 0,
    @SerializedName("limit") val limit: Int = 0,
    @SerializedName("process") val process: Int = 0,
    @SerializedName("process_total") val processTotal: Int = 0,
    @SerializedName("hide") val hide: Int = 0
) : ProguardDefense
