/*
 * book_ids is a single String, and op is a required Int. auto defaults to 0 when the caller does
 * not pass it.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class CollectOpParam(
    @SerializedName("book_ids") val bookIds: String,
    @SerializedName("op") val op: Int,
    @SerializedName("auto") val auto: Int = 0
) : ProguardDefense
