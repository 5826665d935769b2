/*
 * Visit-type @Track record of nullable position, request and status strings, each passed
 * explicitly since none has a default.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_ad_preload", md_etype = LogType.Visit)
class AppAdPreload(
    val pos: String?,
    val request: String?,
    val status: String?
): ProguardDefense
