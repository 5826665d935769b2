// Stand-in for the SVGA loader library's helpers (not served): asset URIs, default headers, the SVGA cache folder,
// zip detection and unzip-cache checks, the lifecycle of a view's context.
package com.welbefen.svgaplayer.util

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.imageload.RequestParameters
import okhttp3.Headers
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import java.io.File

private val EMPTY_HEADERS = Headers.Builder().build()

/** URI of a file under the app's assets, e.g. assetUri("svga/loading.svga"). */
fun assetUri(path: String): Uri = Uri.parse("file:///android_asset/" + path.trimStart('/'))

fun Headers?.orEmptyHeaders(): Headers = this ?: EMPTY_HEADERS

fun RequestParameters?.orEmptyParameters(): RequestParameters = this ?: RequestParameters.EMPTY

/** The lifecycle of the first LifecycleOwner found in this context's wrapper chain, or null. */
val Context.lifecycle: Lifecycle?
    get() {
        var c: Context? = this
        while (c != null) {
            if (c is LifecycleOwner) return c.lifecycle
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }

object SvgaUtils {
    @JvmStatic fun defaultHeaders(): Headers = EMPTY_HEADERS
    @JvmStatic fun assetUri(path: String): Uri = com.welbefen.svgaplayer.util.assetUri(path)
}

object StorageUtils {
    private val ZIP_MAGIC = "PK\u0003\u0004".encodeUtf8()

    @JvmStatic fun cacheDir(context: Context): File = File(context.cacheDir, "svga").apply { mkdirs() }

    @JvmStatic fun isZip(source: BufferedSource): Boolean = source.rangeEquals(0, ZIP_MAGIC)
}

object CacheUtils {
    /** Empties the folder (creating it if needed) before an unzip. */
    @JvmStatic fun prepareDir(dir: File) {
        dir.deleteRecursively()
        dir.mkdirs()
    }

    @JvmStatic fun isValidCache(dir: File): Boolean =
        File(dir, "movie.binary").isFile || File(dir, "movie.spec").isFile
}
