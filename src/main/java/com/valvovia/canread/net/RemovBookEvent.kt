package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Books removed from the library.
 */
@Track(isRealTime = false, md_eid = "yaread_app_remove_book", md_etype = LogType.Click)
data class RemovBookEvent(
    val infos: List<RemoveNovelIdInfo>
) : ProguardDefense
