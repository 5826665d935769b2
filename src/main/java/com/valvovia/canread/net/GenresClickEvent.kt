/*
 * Describes a click on a genre; every field is nullable, so the event can be built with an unknown
 * source, mall or genre.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_genres_click", md_etype = LogType.Click)
data class GenresClickEvent(
    val from: String?,
    val mall_id: String?,
    val genres_id: String?,
    val genres_name: String?,
) : ProguardDefense
