/*
 * Forwards only the data of the result into the payment reader mode flow, and drops the rest of
 * the model.
 */
package com.valvovia.canread.read

import com.valvovia.plugin.pay.PaymentReaderMode
import com.welbefen.network.BaseModel

suspend fun ReaderViewModel.emitPaymentReaderMode(result: BaseModel<PaymentReaderMode>) {
    getPaymentReaderModeFlow().emit(result.data)
}
