/*
 * A check-in bonus count plus a DailyResp that wraps a list of DailyInfoModel entries. check_in is
 * null when absent.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DailyCheckInModel(
    @SerializedName("bonus") val bonus: Int = 0,
    @SerializedName("check_in") val checkIn: DailyResp<List<DailyInfoModel>>? = null
) : ProguardDefense
