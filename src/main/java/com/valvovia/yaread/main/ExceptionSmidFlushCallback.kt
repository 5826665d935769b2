/*
 * When AtomManager reports that an errored smid was replaced, sends the old and new ids as
 * tracking data.
 */
package com.valvovia.yaread.main

import atom.core.AtomManager
import com.valvovia.canread.net.ExceptionSmidFlush
import com.valvovia.tracker.Trackers

class ExceptionSmidFlushCallback : AtomManager.AtomCallback {
    override fun onSmidUpgraded(errId: String, newId: String) {
        Trackers.sendTrackData(ExceptionSmidFlush(errId, newId))
    }
}
