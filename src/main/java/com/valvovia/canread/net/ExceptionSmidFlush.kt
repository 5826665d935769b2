package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * smid刷新问题定位
 */
@Track(isRealTime = false, md_eid = "yaread_app_exception_smid_flush", md_etype = LogType.Other)
class ExceptionSmidFlush(val oldSmid: String? = null,
                         val newSmid: String? = null): ProguardDefense
