/*
 * Gson-mapped recommendation section that holds its items in list. Through IndexData it reports
 * sort as dataIndex and the item count as size, which is zero when list is null.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class MallTemplate<T>(
    @SerializedName("recommend_id") val mallId: Int,
    @SerializedName("recommend_title") val mallTitle: String,
    @SerializedName("recommend_template") val template: Int,
    @SerializedName("sort") val index: Int,
    @SerializedName("has_more") val hasMore: Int,
    @SerializedName("tab_id") var tabId: Int,
    @SerializedName("detail") var list: List<T>?,

    @SerializedName("discount") var discount: Int? = null,
    @SerializedName("effect_countdown") var effectCountdown: Long? = null,
    val popupChapterNum: Int,
    val mallSubTitle: String = "",
    val isAlgo: Int = 0,
    val freeTime: Long = 0
) : ProguardDefense, IndexData {
    var countdownStartTime: Long = 0

    override var type: Int = 0

    override val dataIndex: Int
        get() = index

    override val size: Int
        get() = list?.size ?: 0

    /**
     * Returns seconds left: effectCountdown minus the whole seconds elapsed since
     * countdownStartTime. For example, a start 10,000 ms ago with effectCountdown 60 gives 60 - 10
     * = 50; a null effectCountdown counts as 0.
     */
    fun getCountdown(): Long {
        return (countdownStartTime - System.currentTimeMillis()) / 1000 + (effectCountdown
            ?: 0)
    }
}
