// Stand-in for Fresco's pipeline configuration (its native pipeline does not run under Robolectric): builders keep nothing.
package com.facebook.imagepipeline.core

import android.graphics.Bitmap
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.internal.Supplier
import com.facebook.common.memory.MemoryTrimmableRegistry
import com.facebook.imagepipeline.cache.MemoryCacheParams
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

interface ExecutorSupplier {
    fun forLocalStorageRead(): Executor
    fun forLocalStorageWrite(): Executor
    fun forDecode(): Executor
    fun forBackgroundTasks(): Executor
    fun forLightweightBackgroundTasks(): Executor
    fun forThumbnailProducer(): Executor
    fun scheduledExecutorServiceForBackgroundTasks(): ScheduledExecutorService
}

class ImagePipeline {
    fun clearMemoryCaches() {}
}

class ImagePipelineConfig private constructor() {
    /**
     * Every setter here drops its argument and build returns an empty config; Fresco's builder
     * applies each setting to the pipeline.
     */
    class Builder {
        fun setBitmapMemoryCacheParamsSupplier(supplier: Supplier<MemoryCacheParams>) = this
        fun setBitmapsConfig(config: Bitmap.Config) = this
        fun setDownsampleEnabled(enabled: Boolean) = this
        fun setExecutorSupplier(supplier: ExecutorSupplier) = this
        fun setMainDiskCacheConfig(config: DiskCacheConfig) = this
        fun setSmallImageDiskCacheConfig(config: DiskCacheConfig) = this
        fun setMemoryTrimmableRegistry(registry: MemoryTrimmableRegistry) = this
        fun build() = ImagePipelineConfig()
    }
}
