/*
 * One page of LibsItem entries with an Int has_more flag. The list stays null when the JSON omits
 * it.
 */
package com.valvovia.canread.net.service

import com.valvovia.readbook.data.entities.LibsItem
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class CollectModel(
    @SerializedName("list") val list: List<LibsItem>? = null,
    @SerializedName("has_more") val hasMore: Int = 0
) : ProguardDefense
