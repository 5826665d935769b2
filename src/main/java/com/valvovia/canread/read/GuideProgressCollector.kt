/*
 * Passes positive bonus values to the register guide dialog if one is present; zero, negative
 * values and a null dialog are ignored.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

internal class GuideProgressCollector(
    private val activity: ReaderActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > 0) {
            activity.registerGuideDialog?.setBonus(value)
        }
    }
}
