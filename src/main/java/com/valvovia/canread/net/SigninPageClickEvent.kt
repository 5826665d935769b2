package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Sign-in button tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_signin_page_click", md_etype = LogType.Click)
data class SigninPageClickEvent(
    val platform: String,
    val page: String
) : ProguardDefense
