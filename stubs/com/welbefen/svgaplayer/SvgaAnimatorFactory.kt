// The SVGA loader's entry point, under each name the app calls it by. A request is answered from the memory cache, else
// its asset or file is read and decoded once (SvgaDecoder) and the movie is cached; the result goes to the request's
// target and listener on the main thread. The SVGA player that would draw the movie is the renderer stand-in.
package com.welbefen.svgaplayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.LruCache
import app.decode.DecodeOptions
import app.decode.SvgaDecoder
import app.entity.VideoItem
import app.imageload.ErrorResult
import app.imageload.ImageResult
import app.imageload.SuccessResult
import app.imageload.SvgaRequest
import com.opensource.svgaplayer.SVGAImageView
import com.welbefen.svgaplayer.decode.DataSource
import com.welbefen.svgaplayer.memory.MemoryCache
import com.welbefen.svgaplayer.request.CachePolicy
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.source
import target.ImageViewTarget

/** A decoded SVGA movie as a drawable (the renderer stand-in draws nothing). */
class SvgaDrawable(val videoItem: VideoItem) : Drawable() {
    override fun draw(canvas: Canvas) {}
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

class SvgaImageLoader internal constructor(val context: Context) {
    fun enqueue(request: SvgaRequest): Deferred<ImageResult> = MainScope().async {
        request.listener?.onStart(request)
        val result = try {
            withContext(request.dispatcher) { decodeOrCached(request) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(null, request, e)
        }
        if (result is SuccessResult) {
            request.target?.onSuccess(result.drawable)
            ((request.target as? ImageViewTarget)?.view as? SVGAImageView)?.startAnimation()
            request.listener?.onSuccess(request, result.metadata)
        } else if (result is ErrorResult) {
            request.target?.onError(null)
            request.listener?.onError(request, result.throwable)
        }
        result
    }

    fun load(request: SvgaRequest) = enqueue(request)
    fun execute(request: SvgaRequest) = enqueue(request)

    private suspend fun decodeOrCached(request: SvgaRequest): ImageResult {
        val key = request.memoryCacheKey ?: MemoryCache.Key(request.data.toString())
        val useMemory = request.memoryCachePolicy == CachePolicy.ENABLED
        memory.get(key.key)?.takeIf { useMemory }?.let {
            return SuccessResult(SvgaDrawable(it), request, ImageResult.Metadata(key, false, DataSource.MEMORY))
        }
        val path = (request.data as? Uri ?: Uri.parse(request.data.toString())).path.orEmpty()
        val input = if (path.startsWith("/android_asset/")) context.assets.open(path.removePrefix("/android_asset/")) else File(path).inputStream()
        val decoded = input.source().buffer().use {
            (request.decoder ?: SvgaDecoder(context)).decode(it, key.key.encodeUtf8().md5().hex(), request.sizeResolver.size(),
                DecodeOptions(request.context, headers = request.headers, parameters = request.parameters))
        }
        if (useMemory) memory.put(key.key, decoded.entity)
        return SuccessResult(SvgaDrawable(decoded.entity), request, ImageResult.Metadata(key, decoded.isSampled, DataSource.DISK))
    }

    companion object {
        private val memory = LruCache<String, VideoItem>(20)
    }
}

fun svgaImageLoader(context: Context): SvgaImageLoader = SvgaAnimatorFactory.create(context)

object SvgaAnimatorFactory {
    @JvmStatic fun create(context: Context) = SvgaImageLoader(context.applicationContext ?: context)
    @JvmStatic fun imageLoader(context: Context) = create(context)
    @JvmStatic fun getLoader(context: Context) = create(context)
}
