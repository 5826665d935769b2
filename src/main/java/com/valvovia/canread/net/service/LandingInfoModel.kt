/*
 * Response carrying a deep link, null when the server sends none.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class LandingInfoModel(@SerializedName("deeplink") val deeplink: String? = null) : ProguardDefense
