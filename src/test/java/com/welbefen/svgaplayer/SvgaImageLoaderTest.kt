package com.welbefen.svgaplayer

import android.net.Uri
import app.imageload.ErrorResult
import app.imageload.ImageResult
import app.imageload.SuccessResult
import app.imageload.SvgaRequest
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.proto.MovieEntity
import com.welbefen.svgaplayer.decode.DataSource
import com.welbefen.svgaplayer.util.SvgaUtils
import java.io.File
import java.io.FileNotFoundException
import java.util.zip.DeflaterOutputStream
import kotlinx.coroutines.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

/** SVGA requests as the screens make them: the movie is decoded once, then served from the memory cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SvgaImageLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun await(result: Deferred<ImageResult>): ImageResult {
        val end = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return result.getCompleted()
    }

    @Test
    fun movieIsDecodedOnceAndThenServedFromMemory() {
        // A compressed SVGA movie (deflated protobuf), as the player's files hold it.
        val file = File.createTempFile("gift", ".svga")
        DeflaterOutputStream(file.outputStream()).use { it.write(MovieEntity.ADAPTER.encode(MovieEntity("2.0.0"))) }
        val view = SVGAImageView(context)
        fun load() = SvgaAnimatorFactory.create(context).enqueue(SvgaRequest.Builder(context).data(Uri.fromFile(file)).imageView(view).build())

        val first = await(load()) as SuccessResult
        assertEquals(DataSource.DISK, first.metadata.dataSource)
        assertEquals("2.0.0", (first.drawable as SvgaDrawable).videoItem.entity?.version)
        file.delete() // from now on only the memory cache can answer
        val second = await(load()) as SuccessResult
        assertEquals(DataSource.MEMORY, second.metadata.dataSource)
        assertSame((first.drawable as SvgaDrawable).videoItem, (second.drawable as SvgaDrawable).videoItem)
        assertSame(second.drawable, view.drawable)
        assertTrue(view.isAnimating)
    }

    @Test
    fun missingAssetEndsInTheErrorResult() {
        val request = SvgaRequest.Builder(context).data(SvgaUtils.assetUri("svga/not_bundled.svga")).build()
        val result = await(SvgaAnimatorFactory.create(context).enqueue(request))
        assertTrue(result is ErrorResult)
        assertTrue((result as ErrorResult).throwable is FileNotFoundException)
    }
}
