/*
 * Describes a visit to the genre detail screen; its single field defaults to null, so no arguments
 * are needed.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_genres_detail_show", md_etype = LogType.Visit)
data class GenresDetailShowEvent(
    val any: Any? = null,
) : ProguardDefense
