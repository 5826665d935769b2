/*
 * Holds one payment product as Gson reads it from the server's JSON keys, with the declared
 * default used for any missing key. The derived getters sort the product by subType and channelId
 * and turn its prices into text through NumberFormatUtil.
 */
package com.valvovia.plugin.pay

import com.google.gson.annotations.SerializedName
import com.valvovia.canread.util.NumberFormatUtil
import com.welbefen.util.ProguardDefense

/**
 * A product offered for payment (coins top-up or subscription), as the server and the web pages
 * send it. A product without subType is an in-app (consumable) purchase.
 */
data class PaymentProduct(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("channel_id") val channelId: Int = 0,
    @SerializedName("channel_name") val channelName: String? = null,
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("coins") val coins: Int = 0,
    @SerializedName("bonus") val bonus: Int = 0,
    @SerializedName("total_bonus") val totalBonus: Int = 0,
    @SerializedName("is_first_charge") val isFirstCharge: Int = 0,
    @SerializedName("is_retention") val isRetention: Int = 0,
    @SerializedName("sub_type") val subType: Int? = null,
    @SerializedName("sub_mode") val subMode: Int? = null,
    @SerializedName("membership_type") val membershipType: Int? = null,
    @SerializedName("init_sub_dur") val initSubDur: Int? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("display_price") val displayPrice: String? = null,
    @SerializedName("discount_price") val discountPrice: Double? = null,
    @SerializedName("display_discount_price") val displayDiscountPrice: String? = null,
    @SerializedName("display_price_value") val displayPriceValue: Float? = null,
    @SerializedName("display_discount_price_value") val displayDiscountPriceValue: Float? = null,
    @SerializedName("countdown") val countdown: Long = 0
) : ProguardDefense {
    /**
     * True exactly when subType is null; hasNoSubType gives the same answer.
     */
    val isInAppPayment: Boolean get() = subType == null
    val isChannelThree: Boolean get() = channelId == 3
    /**
     * Any channelId of 98 or above counts, so 98, 99 and 120 all return true.
     */
    val isInternalChannel: Boolean get() = channelId >= 98
    val isWalletChannel: Boolean get() = channelId == 9 || channelId == 10

    /**
     * price is narrowed from Double to Float before formatting.
     */
    val priceText: String get() = NumberFormatUtil.formatDecimal(price.toFloat())
    /**
     * An absent discountPrice gives an empty string rather than a formatted zero. The two display
     * texts below follow the same rule for their Float values.
     */
    val discountPriceText: String get() = discountPrice?.let { NumberFormatUtil.formatDecimal(it.toFloat()) } ?: ""
    val displayPriceText: String get() = displayPriceValue?.let { NumberFormatUtil.formatDecimal(it) } ?: ""
    val displayDiscountPriceText: String get() = displayDiscountPriceValue?.let { NumberFormatUtil.formatDecimal(it) } ?: ""

    /**
     * Same check as isInAppPayment.
     */
    fun hasNoSubType(): Boolean = subType == null
}
