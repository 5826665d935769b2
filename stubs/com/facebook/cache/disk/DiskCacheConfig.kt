// Stand-in for Fresco's disk cache configuration (its native pipeline does not run under Robolectric).
package com.facebook.cache.disk

import android.content.Context
import java.io.File

class DiskCacheConfig private constructor(val baseDirectory: File?, val name: String?, val maxCacheSize: Long) {
    class Builder {
        private var path: File? = null
        private var name: String? = null
        private var max = 0L
        fun setBaseDirectoryPath(path: File) = apply { this.path = path }
        fun setBaseDirectoryName(name: String) = apply { this.name = name }
        fun setMaxCacheSize(size: Long) = apply { max = size }
        /**
         * The low-disk-space sizes and the version are dropped here; Fresco's builder keeps them
         * in the config.
         */
        fun setMaxCacheSizeOnLowDiskSpace(size: Long) = this
        fun setMaxCacheSizeOnVeryLowDiskSpace(size: Long) = this
        fun setVersion(version: Int) = this
        fun build() = DiskCacheConfig(path, name, max)
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder()
    }
}
