/*
 * Declares a wallet tab click event holding the nullable tab name, tagged as a non-real-time click
 * log.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_wallet_tab_click", md_etype = LogType.Click)
class WalletTabClickEvent(val tab_name: String?) : ProguardDefense
