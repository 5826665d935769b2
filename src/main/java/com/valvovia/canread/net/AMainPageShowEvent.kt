/*
 * Visit event record with a nullable page name and an optional source that defaults to null,
 * logged with isRealTime = false.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_main_page_show", md_etype = LogType.Visit)
data class AMainPageShowEvent(val page_name: String?, val from: String? = null) : ProguardDefense
