/*
 * Request fields for creating an order, mapped to snake_case JSON keys, with chargeId sent as
 * payment_id.
 */
package com.valvovia.plugin.pay

import com.google.gson.annotations.SerializedName

/**
 * Only chargeId and from are required; the nullable ids and Int flags default to null, which Gson
 * leaves out by default when serializing.
 */
data class CreateOrderParams(
    @SerializedName("payment_id")
    val chargeId: Long,
    @SerializedName("from")
    val from: Int,
    @SerializedName("book_id")
    val bookId: Long? = null,
    @SerializedName("chapter_id")
    val chapterId: Int? = null,
    @SerializedName("is_retention")
    val isRetention: Int? = null,
    @SerializedName("is_sub")
    val isSub: Int? = null,
    @SerializedName("hide_ad")
    val hideAd: Int? = null,
)
