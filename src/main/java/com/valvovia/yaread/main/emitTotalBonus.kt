/*
 * Adds up unclaimed bonuses from six task entries and their list items, skipping null entries, and
 * emits the sum to tabIndexFlow only when it is above zero.
 */
package com.valvovia.yaread.main

import com.valvovia.canread.net.service.DailyInfoModel
import com.valvovia.canread.net.service.TaskListModel

internal suspend fun emitTotalBonus(list: TaskListModel, activity: EntranceActivity) {
    var totalBonus = 0
    listOf(
        list.checkIn,
        list.singInReward,
        list.storeComment,
        list.dailyFirstCharge,
        list.readingChallenge,
        list.unlockChapter
    ).forEach { resp ->
        resp ?: return@forEach
        // A receive value of 0 marks an unclaimed reward: an entry bonus of 10 plus unclaimed
        // items of 5 and 5 totals 20.
        if (resp.receive == 0) totalBonus += resp.bonus

        when (val rawInfo = resp.info) {
            is List<*> -> {
                rawInfo.forEach { rawItem ->
                    if (rawItem is DailyInfoModel && rawItem.receive == 0) {
                        totalBonus += rawItem.bonus
                    }
                }
            }
        }
    }
    if (totalBonus > 0) activity.tabIndexFlow.emit(totalBonus)
}
