/*
 * Immutable record whose only required non-null fields are type and step; recharge_path must be
 * passed explicitly though it may be null, and every other field defaults to null.
 */
package com.valvovia.plugin.pay

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * The Track settings mark each instance as a real-time, stored Action event.
 */
@Track(isRealTime = true, isStorage = true, md_eid = "yaread_app_recharge_result", md_etype = LogType.Action)
data class PayResult(
    val recharge_path: String?,
    val type: String,
    val result: String? = null,
    val step: String,
    val err_code: String? = null,
    val err_msg: String? = null,
    val order_id: String? = null,
    val purchase_id: String? = null,
    val purchase_token: String? = null,
    val channel_id: Int? = null,
    val channel_name: String? = null

) : ProguardDefense
