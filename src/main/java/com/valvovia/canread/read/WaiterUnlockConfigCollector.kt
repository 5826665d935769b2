/*
 * Stores each delay-unlock config from the flow on the book source, then notifies the reader that
 * its data changed.
 */
package com.valvovia.canread.read

import com.valvovia.canread.net.service.DelayUnLockConfigGetModel
import kotlinx.coroutines.flow.FlowCollector

class WaiterUnlockConfigCollector(private val activity: ReaderActivity) : FlowCollector<DelayUnLockConfigGetModel> {
    override suspend fun emit(value: DelayUnLockConfigGetModel) {
        activity.readBookSource.delayUnlockConfig = value
        activity.notifyDataSetChange()
    }
}
