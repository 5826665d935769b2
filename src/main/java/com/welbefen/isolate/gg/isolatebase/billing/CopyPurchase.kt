/*
 * Holds a copy of a purchase record that Gson can serialize, with the JSON keys fixed by
 * @SerializedName so renaming a property keeps the stored format. The companion constants give the
 * codes stored in purchaseState, and toJson writes the same keys by hand.
 */
package com.welbefen.isolate.gg.isolatebase.billing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 可序列化的订单信息副本
 */
@Keep
class CopyPurchase(
    @SerializedName(value = "orderId")
    val orderId: String,
    @SerializedName(value = "purchaseToken")
    val purchaseToken: String,
    @SerializedName(value = "purchaseTime")
    val purchaseTime: Long,
    @SerializedName(value = "purchaseState")
    val purchaseState: Int,
    @SerializedName(value = "originalJson")
    val originalJson: String,
    @SerializedName(value = "signature")
    val signature: String,
    @SerializedName(value = "productList")
    val productList: List<String>?,
    @SerializedName(value = "isAcknowledged")
    val isAcknowledged: Boolean,
    @SerializedName(value = "profileId")
    val profileId: String?,
    @SerializedName(value = "accountId")
    val accountId: String?,
    @SerializedName(value = "packageName")
    val packageName: String?
) {

    companion object {
        /**
         * Codes for purchaseState: 0 unspecified, 1 purchased, 2 pending.
         */
        const val UNSPECIFIED_STATE: Int = 0
        const val PURCHASED: Int = 1
        const val PENDING: Int = 2
    }


    /**
     * Builds the text from a raw string template plus trimIndent, not through Gson, so a key added
     * to the constructor must also be added here. String fields are wrapped in quotes exactly as
     * they are. productList is written in its List.toString form.
     */
    fun toJson(): String {
        return """
            {
                "orderId": "$orderId",
                "purchaseToken": "$purchaseToken",
                "purchaseTime": $purchaseTime,
                "purchaseState": $purchaseState,
                "originalJson": "$originalJson",
                "signature": "$signature",
                "productList": $productList,
                "isAcknowledged": $isAcknowledged,
                "profileId": "$profileId",
                "accountId": "$accountId",
                "packageName": "$packageName"
            }
        """.trimIndent()
    }
}
