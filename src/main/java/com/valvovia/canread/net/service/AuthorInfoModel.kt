/*
 * Author profile parsed by Gson. The pen name and avatar stay null when absent, while the word,
 * novel and view totals are Longs that default to 0.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class AuthorInfoModel(
    @SerializedName("pen_name") val penName: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("total_words") val totalWords: Long = 0,
    @SerializedName("novel_num") val novelNum: Long = 0,
    @SerializedName("total_book_views") val totalBookViews: Long = 0
) : ProguardDefense
