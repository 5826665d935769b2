/*
 * Request body for sending a gift to a book with a count; all fields are required.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class SendGiftParam(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("gift_id") val giftId: Int,
    @SerializedName("count") val count: Int
) : ProguardDefense
