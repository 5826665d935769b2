/*
 * Pushes gold and bonus as one Pair into the flow that getChapterIndexFlow returns.
 */
package com.valvovia.canread.read

suspend fun ReaderViewModel.emitBalance(gold: Int, bonus: Int) {
    getChapterIndexFlow().emit(gold to bonus)
}
