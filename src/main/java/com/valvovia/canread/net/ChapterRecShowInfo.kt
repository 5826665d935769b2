/*
 * Immutable pair of a novel ID and a content ID, with no tracking annotation.
 */
package com.valvovia.canread.net

import com.welbefen.util.ProguardDefense

data class ChapterRecShowInfo(val novel_id: String, val content_id: String) : ProguardDefense
