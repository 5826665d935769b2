/*
 * Describes a showing of the forced update prompt; its single key accepts any non-null value.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_forced_update_show", md_etype = LogType.Visit)
data class ForcedUpdateShowEvent(
    val key: Any,
) : ProguardDefense
