/*
 * Sealed base for the outcomes of an SvgaRequest, plus the metadata record those outcomes share.
 */
package app.imageload

import com.welbefen.svgaplayer.decode.DataSource
import com.welbefen.svgaplayer.memory.MemoryCache
import android.graphics.drawable.Drawable

sealed class ImageResult {
    /**
     * Nullable here, while SuccessResult narrows it to a non-null Drawable.
     */
    abstract val drawable: Drawable?
    abstract val request: SvgaRequest

    data class Metadata(
        val memoryCacheKey: MemoryCache.Key?,
        val isSampled: Boolean,
        val dataSource: DataSource,
    )
}
