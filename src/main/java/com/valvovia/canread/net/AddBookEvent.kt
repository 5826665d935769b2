/*
 * Click event record holding a novel id string, an integer status and a source label, tagged by
 * @Track with isRealTime = false.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_add_book", md_etype = LogType.Click)
data class AddBookEvent(val novelid: String, val status: Int, val from: String): ProguardDefense
