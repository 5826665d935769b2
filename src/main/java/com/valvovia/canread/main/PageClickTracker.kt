/*
 * Maps a clicked view id to an action label and sends it as a PageJumpClickEvent; several ids
 * share one label.
 */
package com.valvovia.canread.main

import com.valvovia.canread.net.PageJumpClickEvent
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R

object PageClickTracker {

    fun trackClick(id: Int) {
        // Ids not listed are still reported, with the label "...".
        val action = when (id) {
            R.id.a9w -> "setting"
            R.id.a9p -> "copyright claim"
            R.id.ct -> "banner_close"
            R.id.s4 -> "help center"
            R.id.sx, R.id.fw, R.id.dz -> "membership"
            R.id.a0l, R.id.g0 -> "earn rewards"
            R.id.s9 -> "viewed"
            R.id.ki -> "wallet"
            R.id.s5 -> "inbox"
            R.id.s6 -> "language"
            R.id.kh -> "profile photo"
            R.id.g6 -> "top up"
            else -> "..."
        }
        Trackers.sendTrackData(PageJumpClickEvent(action))
    }
}
