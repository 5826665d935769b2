package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Search opened from the store.
 */
@Track(isRealTime = false, md_eid = "yaread_app_search_click", md_etype = LogType.Click)
class SearchClickEvent : ProguardDefense
