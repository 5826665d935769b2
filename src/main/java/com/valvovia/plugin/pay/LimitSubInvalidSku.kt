/*
 * Record of three optional strings and a nullable flag, marked as a stored, non-real-time Action
 * event; every field has a default, and the flag's default is true.
 */
package com.valvovia.plugin.pay

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, isStorage = true, md_eid = "canread_app_limit_sub_invalid_sku", md_etype = LogType.Action)
data class LimitSubInvalidSku(
    val purchase: String? = null,
    val productSubsMap: String? = null,
    val productInAppMap: String? = null,
    val isFeatureSupported: Boolean? = true,
) : ProguardDefense
