package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Author name tapped on book detail.
 */
@Track(isRealTime = false, md_eid = "yaread_app_author_name_click", md_etype = LogType.Click)
data class AuthorNameClickEvent(
    val pen_name: String,
    val author_id: String,
    val page: String
) : ProguardDefense
