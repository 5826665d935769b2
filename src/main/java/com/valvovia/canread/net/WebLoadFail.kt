/*
 * Declares a web load failure event carrying a nullable url; error_type defaults to 0, error code
 * and message to null.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "canread_app_web_load_fail", md_etype = LogType.Other)
class WebLoadFail(
	val url: String?,
	val error_type: Int = 0,
	val error_code: Int? = null,
	val error_msg: String? = null
) : ProguardDefense
