/*
 * Describes a final-chapter preview as a visit-type event; it has the same four ids as the click
 * event, but novel_id comes before mall_id.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Callers that pass arguments by position must follow this order, because it differs from
 * FinalChapterClickEvent.
 */
@Track(isRealTime = false, md_eid = "yaread_app_finalchapter_preview", md_etype = LogType.Visit)
data class FinalChapterPreviewEvent(
    val novel_id: String,
    val mall_id: String,
    val content_id: String,
    val id: String,
) : ProguardDefense
