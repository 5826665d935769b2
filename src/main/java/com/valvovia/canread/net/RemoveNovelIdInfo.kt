package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

/**
 * One book removed from the library.
 */
data class RemoveNovelIdInfo(
    val novel_id: String
) : ProguardDefense
