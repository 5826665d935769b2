/*
 * Builds order parameters from a product and an optional book and chapter, then starts the
 * payment. The retention and isSub values are applied through copy after the base parameters are
 * built.
 */
package com.valvovia.canread.read

import com.valvovia.plugin.pay.CreateOrderParams
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.plugin.pay.PaymentService

/**
 * isSub is 0 for products without a subtype, else 1.
 */
suspend fun PaymentService.createOrderAndPay(
    payment: PaymentProduct,
    bookId: Long?,
    chapterId: String?
) =
    createPayment(
        CreateOrderParams(
            payment.id,
            1,
            bookId,
            chapterId?.run {
                // A null chapterId stays null and an empty one becomes null; any other text goes
                // through toInt, so "12" becomes 12 and non-numeric text throws.
                if (isEmpty()) null else toInt()
            }
        ).copy(
            isRetention = payment.isRetention,
            isSub = if (payment.hasNoSubType()) 0 else 1
        )
    )
