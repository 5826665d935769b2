/*
 * Visit-type @Track record with the same nullable novel id and chapter id pair as the unlock click
 * event, with isRealTime = false.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_ads_unlock_show", md_etype = LogType.Visit)
data class AppAdsUnlockShow(
    val novel_id: Long?,
    val chapter_id: Long?,
) : ProguardDefense
