/*
 * Search results as a MutableList of Book entries with an Int has_more flag. The list is null when
 * the key is missing.
 */
package com.valvovia.canread.net.service

import com.valvovia.readbook.data.entities.Book
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class BookSearchModel(
    @SerializedName("list") val list: MutableList<Book>? = null,
    @SerializedName("has_more") val hasMore: Int = 0
) : ProguardDefense
