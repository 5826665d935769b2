/*
 * Sizes Fresco's bitmap memory cache from the per-app memory class, allows at most 256 entries and
 * leaves the other limits at Int.MAX_VALUE.
 */
package app.image.pipeline

import android.app.ActivityManager
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams
import kotlin.math.min

class MemoryCacheParamsSupplier(
    val activityManager: ActivityManager
) : Supplier<MemoryCacheParams> {
    override fun get(): MemoryCacheParams {
        return MemoryCacheParams(computeMemoryCacheSize(), 256, Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
    }

    // Picks the bitmap memory cache size from the app's memory class.
    fun computeMemoryCacheSize(): Int {
        val maxMemory = min(activityManager.memoryClass * 1024 * 1024, Int.MAX_VALUE)
        // With memoryClass 128, the fifth is 26,843,545 bytes, so the result is capped at
        // 20,971,520; memoryClass 48 gives 6 MiB.
        return when {
            maxMemory < 32 * 1024 * 1024 -> 4 * 1024 * 1024
            maxMemory < 64 * 1024 * 1024 -> 6 * 1024 * 1024
            else -> min(20 * 1024 * 1024, maxMemory / 5)
        }
    }

    companion object
}
