package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Tag tapped in a store section.
 */
@Track(isRealTime = false, md_eid = "yaread_app_tags_click", md_etype = LogType.Click)
data class TagsClickEvent(
    val mall_id: String,
    val tag: String?
) : ProguardDefense
