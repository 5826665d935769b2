package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reader exit prompt to switch language shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_language_switch_popup_show", md_etype = LogType.Visit)
data class AppLanguageSwitchPopupShow(
    val language_from: String?,
    val language_to: String?
) : ProguardDefense
