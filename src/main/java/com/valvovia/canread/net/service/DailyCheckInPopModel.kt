/*
 * One is_signed_in Boolean, which is false when the JSON omits the key.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DailyCheckInPopModel(@SerializedName("is_signed_in") val isSignedIn: Boolean = false) : ProguardDefense
