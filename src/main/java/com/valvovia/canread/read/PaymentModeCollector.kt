/*
 * Hands each emitted payment mode to the read view; an emission that arrives while readView is
 * null is skipped, not held for later.
 */
package com.valvovia.canread.read

import com.valvovia.plugin.pay.PaymentReaderMode
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentModeCollector(private val activity: ReaderActivity) : FlowCollector<PaymentReaderMode> {
    override suspend fun emit(value: PaymentReaderMode) {
        activity.readView?.setPaymentMode(value)
    }
}
