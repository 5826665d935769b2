/*
 * Feeds the activity's tabFlow into RewardAdsShowedCollector and suspends for as long as
 * collection continues.
 */
package com.valvovia.yaread.main

internal suspend fun observeRewardAdsShowed(activity: EntranceActivity) {
        activity.tabFlow.collect(RewardAdsShowedCollector(activity))
    }
