/*
 * Requests the auto-unlock data for a book id; its AutoUnLockGetModel payload is the type that
 * emitUnlockStatus reads.
 */
package com.valvovia.canread.read

import app.api.BookUnlockApi
import com.valvovia.canread.net.service.AutoUnLockGetModel
import com.welbefen.network.BaseModel

suspend fun BookUnlockApi.fetchUnlockStatus(bookId: Long): BaseModel<AutoUnLockGetModel> {
    return getAutoUnlock(bookId)
}
