/*
 * Holds one search suggestion name, read from either the tag_name or the book_name key.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class SearchRecommendTagModel(
    @SerializedName(value = "tag_name", alternate = ["book_name"])
    val name: String
) : ProguardDefense
