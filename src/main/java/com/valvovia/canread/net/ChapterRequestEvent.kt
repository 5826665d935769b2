package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 章节请求
 */
@Track(isRealTime = false, md_eid = "yaread_app_chapter_request", md_etype = LogType.Click)
class ChapterRequestEvent(val novel_id: String?,
                          val chapter_id: String?,
                          val start_ts: String,
                          val end_ts: String,
                          val source_from: String?) : ProguardDefense
