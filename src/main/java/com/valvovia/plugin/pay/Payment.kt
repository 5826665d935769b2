/*
 * Holds one purchasable payment option as Gson reads it from JSON: price, coin count, bonuses,
 * channel and subscription attributes, plus display values. Helper methods turn the numeric price
 * fields into display text and a discount percentage. The equals and hashCode overrides both cover
 * every constructor property, so two instances that differ only in extraValue compare equal.
 */
package com.valvovia.plugin.pay

import com.valvovia.canread.util.NumberFormatUtil
import com.valvovia.util.formatUsLocale
import com.google.gson.annotations.SerializedName

/**
 * The flag-like fields such as isFirstCharge and isRetention arrive as Int, not Boolean. The
 * subscription and discount fields are nullable because the JSON may omit them.
 */
data class Payment(
    @SerializedName("id") val id: Long,
    @SerializedName("channel_id") val channel: Int,
    @SerializedName("product_id") val productId: String,
    @SerializedName("price") val payMoney: Double,
    @SerializedName("coins") val num: Int,
    @SerializedName("sort") val sort: Int,
    @SerializedName("display_price") val displayPrice: String?,
    @SerializedName("channel_name") val channelName: String?,
    @SerializedName("is_first_charge") val isFirstCharge: Int,
    @SerializedName("bonus") val bonus: Int,
    @SerializedName("is_retention") val isRetention: Int,
    @SerializedName("total_bonus") val totalBonus: Int,
    @SerializedName("daily_bonus") val dailyBonus: Int,
    @SerializedName("sub_type") val subType: Int?,
    @SerializedName("membership_type") val membershipType: Int?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("discount_price") val discountPrice: Double?,
    @SerializedName("display_discount_price") val displayDiscountPrice: String?,
    @SerializedName("sub_mode") val subMode: Int?,
    @SerializedName("discount_value") val discountValue: Float?,
    @SerializedName("display_discount_price_value") val displayDiscountPriceValue: Float?,
    @SerializedName("display_price_value") val displayPriceValue: Float?,
    @SerializedName("init_sub_dur") val initSubDur: Int?
) {
    /**
     * Declared in the body, so it is not filled from JSON and is left out of equals and hashCode.
     * Callers may change it after construction.
     */
    var extraValue: Long = 0L

    fun isChannelThree(): Boolean {
        return channel == 3
    }

    /**
     * True for channel values 98 and above.
     */
    fun isInternalChannel() = channel >= 98
    fun isWalletChannel() = channel == 9 || channel == 10

    fun hasNoSubType(): Boolean {
        //是否没有订阅属性
        return subType == null
    }

    /**
     * Both conditions must hold: subType 1 and subMode 2. A null in either field gives false.
     */
    fun isAutoRenewSubscription(): Boolean {
        //是否订阅周期性
        return subType != null && subType == 1 && subMode != null && subMode == 2
    }

    fun getPriceText(): String {
        // The Double is narrowed to Float before formatting, so any precision beyond Float is
        // lost.
        return NumberFormatUtil.formatDecimal(payMoney.toFloat())
    }
    fun getDiscountPriceText(): String {
        // Gives an empty string rather than null when discountPrice is absent.
        return discountPrice?.let { NumberFormatUtil.formatDecimal(it.toFloat()) } ?: ""
    }
    /**
     * 优惠价格
     */
    fun getDisplayDiscountPriceText(): String {
        // Formats the numeric displayDiscountPriceValue, not the displayDiscountPrice string.
        return displayDiscountPriceValue?.let { NumberFormatUtil.formatDecimal(it) }
            ?: ""
    }
    /**
     * 折扣显示  如： 25%
     */
    fun getDiscountPercent(): String? {
        // Example: displayPriceValue 4.0 and displayDiscountPriceValue 3.0 give (4 − 3) / 4 × 100
        // = 25, which formats as "25%". A missing discount value counts as 0, which gives "100%".
        // A missing price returns null.
        val priceFloat = displayPriceValue?.toFloat()
        priceFloat?.let {
            val discountPriceFloat = displayDiscountPriceValue?.toFloat() ?: 0.0f
            val discountRate = ((priceFloat - discountPriceFloat) / priceFloat) * 100
            return String.formatUsLocale("%.0f%%", discountRate)
        }
        return null
    }

    /**
     * 显示价格
     */
    fun getDisplayPriceText(): String {
        // Gives an empty string when displayPriceValue is null.
        val test = displayPriceValue?.let { NumberFormatUtil.formatDecimal(it) } ?: ""
        return test
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Payment) return false

        // payMoney is compared with compareTo rather than ==, and every other property uses ==,
        // which also matches two nulls.
        return id == other.id &&
                channel == other.channel &&
                productId == other.productId &&
                payMoney.compareTo(other.payMoney) == 0 &&
                num == other.num &&
                sort == other.sort &&
                displayPrice == other.displayPrice &&
                channelName == other.channelName &&
                isFirstCharge == other.isFirstCharge &&
                bonus == other.bonus &&
                isRetention == other.isRetention &&
                totalBonus == other.totalBonus &&
                dailyBonus == other.dailyBonus &&
                subType == other.subType &&
                membershipType == other.membershipType &&
                currency == other.currency &&
                discountPrice == other.discountPrice &&
                displayDiscountPrice == other.displayDiscountPrice &&
                subMode == other.subMode &&
                discountValue == other.discountValue &&
                displayDiscountPriceValue == other.displayDiscountPriceValue &&
                displayPriceValue == other.displayPriceValue &&
                initSubDur == other.initSubDur
    }

    override fun hashCode(): Int {
        // The fields are combined in the same order as equals, using the 31-multiplier scheme, and
        // a null nullable field adds 0.
        var result = id.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + payMoney.hashCode()
        result = 31 * result + num.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + (displayPrice?.hashCode() ?: 0)
        result = 31 * result + (channelName?.hashCode() ?: 0)
        result = 31 * result + isFirstCharge.hashCode()
        result = 31 * result + bonus.hashCode()
        result = 31 * result + isRetention.hashCode()
        result = 31 * result + totalBonus.hashCode()
        result = 31 * result + dailyBonus.hashCode()
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + (membershipType?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (discountPrice?.hashCode() ?: 0)
        result = 31 * result + (displayDiscountPrice?.hashCode() ?: 0)
        result = 31 * result + (subMode?.hashCode() ?: 0)
        result = 31 * result + (discountValue?.hashCode() ?: 0)
        result = 31 * result + (displayDiscountPriceValue?.hashCode() ?: 0)
        result = 31 * result + (displayPriceValue?.hashCode() ?: 0)
        result = 31 * result + (initSubDur?.hashCode() ?: 0)
        return result
    }

}
