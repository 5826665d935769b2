/*
 * Declares an unlock video click event carrying one integer from value, tagged as a non-real-time
 * click log.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "app_unlock_video_click", md_etype = LogType.Click)
class UnlockVideoClick(val from: Int) : ProguardDefense
