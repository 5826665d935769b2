/*
 * One recommendation tab from Gson: id, tab_name and sort use those keys, while tabType, mallId
 * and novelIds map by field name and default to null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense
import java.io.Serializable

class RecommendTabModel(
        @SerializedName("id")
        val tabId: Int,
        @SerializedName("tab_name")
        val tabName: String,
        @SerializedName("sort")
        val sort: Int,
        val tabType: Int? = null,
        val mallId: Int? = null,
        val novelIds: List<Long>? = null) : ProguardDefense, Serializable {
}
