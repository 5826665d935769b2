package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reader exit prompt to switch language: the button tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_language_switch_popup_click", md_etype = LogType.Click)
data class AppLanguageSwitchPopupClick(
    val language_from: String?,
    val language_to: String?,
    val type: String
) : ProguardDefense
