/*
 * Suspends while collecting the user VIP flow, rechecking the banner on each emission after the
 * first.
 */
package com.valvovia.canread.read

import com.valvovia.user.LoginStorage
import kotlin.jvm.internal.Ref

internal suspend fun ReaderActivity.observeShowBannerFlow(isFirstFlow: Ref.BooleanRef) {
    LoginStorage.userVipFlow.collect(ShowBannerFlowCollector(isFirstFlow, this))
}
