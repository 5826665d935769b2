/*
 * Click-type @Track record holding a nullable novel id and chapter id, both passed explicitly
 * since neither has a default.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_ads_unlock_click", md_etype = LogType.Click)
data class AppAdsUnlockClick(
    val novel_id: Long?,
    val chapter_id: Long?,
) : ProguardDefense
