/*
 * App-wide config parsed by Gson. Boolean switches default to false, and counts and times default
 * to 0. The nested UserLimitFree, FullscreenInsertAd and UpdateNotice objects default to null, so
 * callers must null-check them before reading their fields.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class CommonConfigModel(
    @SerializedName("current_time") val currentTime: Long = 0,
    @SerializedName("show_open_ad") val showOpenAd: Boolean = false,
    @SerializedName("is_aud") val isAud: Boolean = false,
    @SerializedName("user_limit_free") val userLimitFree: UserLimitFree? = null,
    @SerializedName("show_reader_ad_banner") val showReaderAdBanner: Boolean = false,
    @SerializedName("show_inert_ad") val showInertAd: Boolean = false,
    @SerializedName("insert_ad_step") val insertAdStep: Int = 0,
    @SerializedName("fullscreen_insert_ad") val fullscreenInsertAd: FullscreenInsertAd? = null,
    @SerializedName("update_notice") val updateNotice: UpdateNotice? = null,
    @SerializedName("unread_count") val unreadCount: Int = 0
) : ProguardDefense {
    /**
     * expired_at is a Long that defaults to 0, held next to the entrance switch.
     */
    data class UserLimitFree(
        @SerializedName("show_limit_free_entrance") val showLimitFreeEntrance: Boolean = false,
        @SerializedName("expired_at") val expiredAt: Long = 0
    ) : ProguardDefense

    /**
     * Holds its own show flag and step, separate from the top-level show_inert_ad and
     * insert_ad_step fields.
     */
    data class FullscreenInsertAd(
        @SerializedName("show") val show: Boolean = false,
        @SerializedName("step") val step: Int = 0
    ) : ProguardDefense
}
