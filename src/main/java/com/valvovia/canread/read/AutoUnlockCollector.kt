/*
 * Stores each emitted auto-unlock flag on the activity and mirrors it into the read settings
 * dialog if that dialog exists.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

internal class AutoUnlockCollector(private val activity: ReaderActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.isAutoUnlockEnable = value
        // Checking isInitialized first means an update never builds the lazy dialog just to set
        // its status.
        if (activity.readConfigDialog.isInitialized()) {
            activity.readConfigDialog.value.setAutoStatus(activity.isAutoUnlockEnable)
        }
    }
}
