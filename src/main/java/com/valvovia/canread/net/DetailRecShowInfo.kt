package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * 试读页推荐上报,推荐书籍ID和章节ID
 */
data class DetailRecShowInfo(val novel_id: String,
                                   val content_id: String): ProguardDefense
