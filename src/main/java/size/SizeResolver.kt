package size

import com.welbefen.svgaplayer.size.Size

/** Gives the size an image is loaded at. */
interface SizeResolver {
    suspend fun size(): Size

    companion object {
        /** A resolver that always gives size. */
        fun create(size: Size): SizeResolver = object : SizeResolver {
            override suspend fun size(): Size = size
        }
    }
}
