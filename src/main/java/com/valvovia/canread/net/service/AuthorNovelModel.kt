/*
 * One page of Book entries with the next_id and has_more paging values. The novels list stays null
 * when the JSON omits it.
 */
package com.valvovia.canread.net.service

import com.valvovia.readbook.data.entities.Book
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class AuthorNovelModel(
    @SerializedName("novels") val novels: List<Book>? = null,
    @SerializedName("next_id") val nextId: Int = 0,
    @SerializedName("has_more") val hasMore: Int = 0
) : ProguardDefense
