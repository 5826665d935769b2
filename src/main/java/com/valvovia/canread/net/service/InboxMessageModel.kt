/*
 * One page of inbox messages as Gson reads it, with next and last ids and a has_more integer flag.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class InboxMessageModel(
    @SerializedName("items") val items: ArrayList<MsgBoxMessageItemModel>? = null,
    @SerializedName("next_id") val nextId: Long = 0,
    @SerializedName("last_id") val lastId: Long = 0,
    @SerializedName("has_more") val hasMore: Int = 0
) : ProguardDefense
