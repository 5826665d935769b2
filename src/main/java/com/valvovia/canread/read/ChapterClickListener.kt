/*
 * Callback for a tapped chapter row; true means select it.
 */
package com.valvovia.canread.read

import com.valvovia.readbook.data.entities.Chapter

interface ChapterClickListener {
    fun onBookChapterClick(chapter: Chapter): Boolean
}
