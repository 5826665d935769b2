/*
 * Scrolls the menu's chapter list to the current chapter index.
 */
package com.valvovia.canread.read

internal fun ReaderActivity.scrollToReadPosition() {
    mViewBinding.menuBinding.recyclerView.scrollToPosition(readBookSource.durChapterIndex)
}
