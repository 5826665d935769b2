package app.decode

import com.welbefen.svgaplayer.size.Size
import okio.BufferedSource

/** Decodes data in a [BufferedSource] into an [DecodeResult]. */
interface ImageDecoder {

    /**
     * Return 'true' if this [ImageDecoder] can handle decoding the data in [source].
     *
     * Implementations should *NOT* consume [source].
     */
    fun canHandle(source: BufferedSource, mimeType: String?): Boolean

    /**
     * Decode the image in [source].
     *
     * Implementations *MUST* read all the necessary data in [source] before returning.
     */
    suspend fun decode(
        source: BufferedSource,
        key:String,
        size: Size,
        options: DecodeOptions,
    ): DecodeResult
}
