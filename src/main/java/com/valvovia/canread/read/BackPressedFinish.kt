/*
 * Waits one second, then closes the activity through finishWithoutAnim.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.delay

internal suspend fun ReaderActivity.finishAfterDelay() {
    delay(1000)
    finishWithoutAnim()
}
