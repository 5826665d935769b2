/*
 * Emits requestOpen unchanged on the flow that getLoadingFlow returns.
 */
package com.valvovia.canread.read

suspend fun ReaderViewModel.emitUnlockRequestOpen(requestOpen: Boolean) {
    getLoadingFlow().emit(requestOpen)
}
