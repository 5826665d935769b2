/*
 * Builds Fresco's image pipeline configuration and starts Fresco with it.
 * createImagePipelineConfigBuilder combines the memory-trim registry, the memory cache sizing, the
 * app's executors, the shared HTTP client and two disk caches. initializeFresco builds that
 * configuration and passes it to Fresco.initialize, which must run before images load.
 */
package app.image.pipeline

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import app.account.CacheManager
import com.valvovia.common.DnsHttpClient
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig
import java.io.File

object FrescoInitializer {
    fun createImagePipelineConfigBuilder(context: Context): ImagePipelineConfig.Builder {
        val trimmableRegistry = AppMemoryTrimmableRegistry()
        // The same registry instance receives the system callbacks and goes to
        // setMemoryTrimmableRegistry, so system memory pressure reaches the trimmables Fresco
        // registers. Each call registers another instance.
        context.registerComponentCallbacks(trimmableRegistry)
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return OkHttpImagePipelineConfigFactory
            .newBuilder(context, DnsHttpClient.httpClient)
            .setBitmapMemoryCacheParamsSupplier(MemoryCacheParamsSupplier(activityManager))
            .setBitmapsConfig(Bitmap.Config.RGB_565)
            .setDownsampleEnabled(true)
            .setExecutorSupplier(DefaultExecutorSupplier())
            .setMainDiskCacheConfig(createMainDiskCacheConfig(context))
            .setSmallImageDiskCacheConfig(createSmallDiskCacheConfig(context))
            .setMemoryTrimmableRegistry(trimmableRegistry)
    }

    fun createMainDiskCacheConfig(context: Context): DiskCacheConfig {
        val rootPath = CacheManager.externalCacheDirOrInternal
        val cacheDir = File(rootPath, "imageCache")
        if (!cacheDir.exists())
            cacheDir.mkdirs()
        return DiskCacheConfig
            .newBuilder(context)
            .setBaseDirectoryPath(rootPath)
            .setBaseDirectoryName("imageCache")
            .setMaxCacheSize(20 * 1024 * 1024L * 2)
            .setMaxCacheSizeOnLowDiskSpace(20 * 1024 * 1024)
            .setMaxCacheSizeOnVeryLowDiskSpace(10 * 1024 * 1024)
            .setVersion(0)
            .build()
    }

    fun createSmallDiskCacheConfig(context: Context): DiskCacheConfig {
        val rootPath = CacheManager.externalCacheDirOrInternal
        val cacheDir = File(rootPath, "imageCacheSmall")
        if (!cacheDir.exists())
            cacheDir.mkdirs()
        return DiskCacheConfig
            .newBuilder(context)
            .setBaseDirectoryPath(rootPath)
            .setBaseDirectoryName("imageCacheSmall")
            .setMaxCacheSize(20 * 1024 * 1024L * 2)
            .setMaxCacheSizeOnLowDiskSpace(20 * 1024 * 1024)
            .setMaxCacheSizeOnVeryLowDiskSpace(10 * 1024 * 1024)
            .setVersion(0)
            .build()
    }

    fun initializeFresco(context: Context) {
        Fresco.initialize(context, createImagePipelineConfigBuilder(context).build())
    }
}
