// Stand-in for Fresco's closeable reference (its native pipeline does not run under Robolectric).
package com.facebook.common.references

import java.io.Closeable

class CloseableReference<T : Closeable>(private var value: T?) : Closeable {
    override fun close() {
        value?.close()
        value = null
    }

    companion object {
        @JvmStatic fun closeSafely(ref: CloseableReference<*>?) { ref?.close() }
    }
}
