/*
 * Gson shape of one entry in a task's info list; keys missing from the JSON keep these defaults,
 * with iconLevel defaulting to 1.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DailyInfoModel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("bonus") val bonus: Int = 0,
    @SerializedName("receive") val receive: Int = 0,
    @SerializedName("current") val current: Int = 0,
    @SerializedName("checked") val checked: Int = 0,
    @SerializedName("icon_level") val iconLevel: Int = 1
) : ProguardDefense
