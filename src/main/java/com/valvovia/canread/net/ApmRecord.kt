/*
 * Other-type @Track record of a URL and a duration; dateTime is nullable but defaults to 0, not
 * null, when omitted.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_apm", md_etype = LogType.Other)
class ApmRecord(
    val url: String,
    val duration: Long,
    val dateTime: Long? = 0
): ProguardDefense
