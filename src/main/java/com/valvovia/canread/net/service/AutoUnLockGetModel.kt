/*
 * Pairs a Long book_id with an integer status; both are required constructor arguments with no
 * defaults.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class AutoUnLockGetModel(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("status") val status: Int
) : ProguardDefense
