package app.imageload

import com.welbefen.svgaplayer.decode.DataSource
import com.welbefen.svgaplayer.memory.MemoryCache
import drawable.Drawable2

/**
 * Sealed, so every result type lives in this package and module and when-expressions can be
 * exhaustive.
 */
sealed class ImageResult {
    abstract val drawable: Drawable2?
    abstract val request: SvgaRequest

    data class Metadata(
        val memoryCacheKey: MemoryCache.Key?,
        val isSampled: Boolean,
        val dataSource: DataSource,
    )
}
