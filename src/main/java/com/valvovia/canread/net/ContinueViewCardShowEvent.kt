package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 阅读页续读（弹窗）卡片展示事件
 *
 */
@Track(isRealTime = false, md_eid = "yaread_app_continue_view_card_show", md_etype = LogType.Visit)
class ContinueViewCardShowEvent : ProguardDefense
