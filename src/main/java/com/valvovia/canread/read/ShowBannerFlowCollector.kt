/*
 * Ignores the first emission by flipping the shared first-flag, then rechecks the banner ad on
 * every later emission, whatever its value.
 */
package com.valvovia.canread.read

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ShowBannerFlowCollector(private val isFirstFlow: Ref.BooleanRef, private val activity: ReaderActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (isFirstFlow.element) {
            isFirstFlow.element = false
        } else {
            activity.check2ShowBannerAd()
        }
    }

}
