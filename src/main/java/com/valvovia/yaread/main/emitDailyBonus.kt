/*
 * Logs a daily response's bonus and forwards only that bonus to the activity's innerTabFlow; the
 * list payload is not read.
 */
package com.valvovia.yaread.main

import com.valvovia.canread.net.service.DailyInfoModel
import com.valvovia.canread.net.service.DailyResp
import logger.SwLogger

internal suspend fun emitDailyBonus(it: DailyResp<List<DailyInfoModel>>, activity: EntranceActivity) {
    SwLogger.debugCaller("queryBonus success, --${it.bonus}")
    activity.innerTabFlow.emit(it.bonus)
}
