/*
 * Update notice with an integer noticeType and tips text, defaulting to 0 and null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class UpdateNotice(
    @SerializedName("notice_type") val noticeType: Int = 0,
    @SerializedName("tips") val tips: String? = null
) : ProguardDefense
