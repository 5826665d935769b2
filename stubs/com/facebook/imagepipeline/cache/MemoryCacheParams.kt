// Stand-in for Fresco's memory cache parameters (its native pipeline does not run under Robolectric).
package com.facebook.imagepipeline.cache

class MemoryCacheParams(
    val maxCacheSize: Int,
    val maxCacheEntries: Int,
    val maxEvictionQueueSize: Int,
    val maxEvictionQueueEntries: Int,
    val maxCacheEntrySize: Int,
)
