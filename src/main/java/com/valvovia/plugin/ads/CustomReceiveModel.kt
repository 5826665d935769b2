/*
 * JSON model for a reward report. The snake_case keys map to fields, and book_id and chapter_id
 * may be absent, defaulting to null. toGson serialises it back with the same keys.
 */
package com.valvovia.plugin.ads

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class CustomReceiveModel(
    @SerializedName("adv_id") val advId: Int,
    @SerializedName("uid") val uid: Long,
    @SerializedName("book_id") val bookId: Long? = null,
    @SerializedName("chapter_id") val chapterId: Long? = null,
) : ProguardDefense {

    fun toGson(): String = GsonUtils.toJson(this)

    companion object {
        const val ADV_SIGN_BONUS = 1
        const val ADV_REWARD_BONUS = 2
        const val ADV_READ = 3
        const val ADV_GIFT = 4
        const val ADV_SIGN_POINTS = 7
        const val ADV_REWARD_POINTS = 8
    }
}
