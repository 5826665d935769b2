package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Library tab shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_library_show", md_etype = LogType.Visit)
class AppLibraryShowEvent : ProguardDefense
