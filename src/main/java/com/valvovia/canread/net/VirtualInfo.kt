package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 虚拟物品信息打点
 */
@Track(md_eid = "canread_virtual_info", md_etype = LogType.Other, isRealTime = true)
class VirtualInfo(
	val code: String? = "0",
	val profileInfo: String? = null,
	val stateInfo: String? = null,
	val valueInfo: String? = null
) : ProguardDefense
