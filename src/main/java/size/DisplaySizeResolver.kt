/*
 * Reads the display's pixel width and height from the context's resources anew on each size()
 * call.
 */
package size

import android.content.Context
import com.welbefen.svgaplayer.size.PixelSize
import com.welbefen.svgaplayer.size.Size

/** The display's size in pixels. */
class DisplaySizeResolver(private val context: Context) : SizeResolver {
    override suspend fun size(): Size =
        context.resources.displayMetrics.run { PixelSize(widthPixels, heightPixels) }
}
