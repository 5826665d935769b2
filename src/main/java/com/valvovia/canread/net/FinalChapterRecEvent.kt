/*
 * Describes a recommendation visit-type event holding one mall id and the recommended novel and
 * chapter id pairs.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_finalchapter_rec", md_etype = LogType.Visit)
data class FinalChapterRecEvent(
    val mall_id: String,
    val infos: List<FinalChapterInfo>,
) : ProguardDefense
