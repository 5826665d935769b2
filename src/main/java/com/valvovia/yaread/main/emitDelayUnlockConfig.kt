/*
 * Logs the fetched delay-unlock config at debug level and emits the whole model into the
 * activity's unlockConfigFlow.
 */
package com.valvovia.yaread.main

import com.valvovia.canread.net.service.DelayUnLockConfigGetModel
import logger.SwLogger

internal suspend fun emitDelayUnlockConfig(result: DelayUnLockConfigGetModel, activity: EntranceActivity) {
    SwLogger.debugCaller("checkWaitUnlockType success, --$result")
    activity.unlockConfigFlow.emit(result)
}
