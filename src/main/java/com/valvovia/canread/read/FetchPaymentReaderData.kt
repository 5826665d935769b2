/*
 * Loads the reader list from the payment service and returns it unchanged.
 */
package com.valvovia.canread.read

import com.valvovia.plugin.pay.PaymentService

suspend fun PaymentService.fetchPaymentReaderData() = getReaderList()
