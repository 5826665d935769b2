/*
 * A page of recommended books parsed straight into Book entities, with has_more as an integer
 * flag.
 */
package com.valvovia.canread.net.service

import com.valvovia.readbook.data.entities.Book
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class RecommendDetailModel(
    @SerializedName("novels") val novels: MutableList<Book>? = null,
    @SerializedName("has_more") val hasMore: Int = 0
) : ProguardDefense
