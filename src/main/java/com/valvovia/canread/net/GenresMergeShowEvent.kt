/*
 * Describes a visit-type genres merge showing, carrying a source and mall id that may be null.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_genres_merge_show", md_etype = LogType.Visit)
data class GenresMergeShowEvent(
    val from: String?,
    val mall_id: String?,
) : ProguardDefense
