/*
 * Visit-type @Track record with a required integer code and a nullable page; desc, novel_id and
 * type default to null when omitted.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_ad_show", md_etype = LogType.Visit)
data class AppAdsShow(
    val code: Int,
    val page: String?,
    val desc: String? = null,
    val novel_id: Long? = null,
    val type: Int? = null,
) : ProguardDefense
