/*
 * Rank and score of one book together with its fan data: current_user holds one FansRank entry and
 * fans_rank holds a list of them. Numeric fields default to 0, and the entry and list default to
 * null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class BookRankModel(
    @SerializedName("rank") val rank: Long = 0,
    @SerializedName("score") val score: Long = 0,
    @SerializedName("book_id") val bookID: Long = 0,
    @SerializedName("book_name") val bookName: String? = null,
    @SerializedName("book_image") val bookImage: String? = null,
    @SerializedName("total_fans") val totalFans: Long = 0,
    @SerializedName("current_user") val currentUser: FansRank? = null,
    @SerializedName("fans_rank") val fansRank: List<FansRank>? = null
) : ProguardDefense
