/*
 * Describes one click on the final-chapter screen as a click-type event, sent non-real-time and
 * carrying four required string ids.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_finalchapter_click", md_etype = LogType.Click)
data class FinalChapterClickEvent(
    val mall_id: String,
    val novel_id: String,
    val content_id: String,
    val id: String,
) : ProguardDefense
