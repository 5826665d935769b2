/*
 * Holds the chapter content response as Gson reads it. Every field is a var, so a parsed instance
 * can be edited or reused. clearDisposableData resets the auto-pay fields before an instance is
 * kept for later use.
 */
package com.valvovia.readbook.data.entities

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/**
 * Body of GET /api/chapter/content. content arrives AES-encrypted; check is md5("key#unlock").
 */
data class ChapterInfo(
    @SerializedName("chapter_id") var chapterId: Long = 0L,
    @SerializedName("title") var title: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("unlock") var unlock: Int = 1,
    @SerializedName("check") var check: String? = null,
    @SerializedName("unlock_type") var unlockType: Int = 0,
    @SerializedName("price") var price: Int = 0,
    @SerializedName("origin_price") var originPrice: Int = 0,
    @SerializedName("discount") var discount: Int = 0,
    @SerializedName("is_free") var isFree: Int = 0,
    @SerializedName("is_wait_free") var isWaitFree: Int = 0,
    @SerializedName("wait_time") var waitTime: Long = 0L,
    @SerializedName("can_wait_free") var canWaitFree: Int = 0,
    @SerializedName("next_wait_time") var nextWaitTime: Long = 0L,
    @SerializedName("unlocking_chapter_title") var unlockingChapterTitle: String? = null,
    @SerializedName("is_auto_pay") var isAutoPay: Int = 0,
    @SerializedName("balance_coins") var balanceCoins: Int = 0,
    @SerializedName("balance_bonus") var balanceBonus: Int = 0,
    @SerializedName("page_map") var pageMap: String = "",
) : ProguardDefense {
    /** 0 = locked (same rule as Chapter.isContentLock). */
    val isContentLock: Boolean
        get() = unlock == 0

    /** The auto-pay result belongs to the request that paid; a cached copy must not replay it. */
    fun clearDisposableData() {
        // After this, a later reader of the instance sees no auto-pay and a zero balance, instead
        // of the values from the response that paid.
        isAutoPay = 0
        balanceCoins = 0
        balanceBonus = 0
    }
}
