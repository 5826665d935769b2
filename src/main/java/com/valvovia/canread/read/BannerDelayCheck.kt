/*
 * Waits a back-off delay, then rechecks the banner ad.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.delay
import kotlin.math.min

internal suspend fun ReaderActivity.delayAndCheckBannerAd() {
    // For example, 3 tries waits 20s, and 4 or more tries wait 30s.
    delay(if (showBannerTryTimes > 1) min(10000L * (showBannerTryTimes - 1), 30000L) else 5000L)
    check2ShowBannerAd()
}
