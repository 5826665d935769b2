package app.decode

import android.content.Context
import app.imageload.RequestParameters
import com.welbefen.svgaplayer.request.CachePolicy
import com.welbefen.svgaplayer.util.SvgaUtils
import okhttp3.Headers

/**
 * Decoder options.
 */
data class DecodeOptions(
    val context: Context,
    val allowInexactSize: Boolean = false,
    val headers: Headers = SvgaUtils.defaultHeaders(),
    val parameters: RequestParameters = RequestParameters.EMPTY,
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val networkCachePolicy: CachePolicy = CachePolicy.ENABLED
)
