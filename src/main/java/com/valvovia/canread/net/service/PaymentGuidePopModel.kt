/*
 * Gson-mapped flag for whether to show a payment popup, plus the PaymentProduct it offers, which
 * may be null.
 */
package com.valvovia.canread.net.service

import com.valvovia.plugin.pay.PaymentProduct
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class PaymentGuidePopModel(
    @SerializedName("show")
    val show: Boolean = false,
    @SerializedName("payment_item")
    val paymentItem: PaymentProduct? = null
) : ProguardDefense
