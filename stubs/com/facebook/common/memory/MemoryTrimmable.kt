// Stand-in for Fresco's memory-trim types (its native pipeline does not run under Robolectric).
package com.facebook.common.memory

enum class MemoryTrimType {
    OnSystemLowMemoryWhileAppInForeground,
    OnSystemLowMemoryWhileAppInBackgroundLowSeverity,
}

interface MemoryTrimmable {
    fun trim(trimType: MemoryTrimType)
}

interface MemoryTrimmableRegistry {
    fun registerMemoryTrimmable(trimmable: MemoryTrimmable)
    fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable)
}
