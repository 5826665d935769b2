/*
 * Emits true to the reader's loading flow only when the unlock status equals 1, and false for any
 * other value.
 */
package com.valvovia.canread.read

import com.valvovia.canread.net.service.AutoUnLockGetModel

suspend fun ReaderViewModel.emitUnlockStatus(data: AutoUnLockGetModel) {
    getLoadingFlow().emit(data.status == 1)
}
