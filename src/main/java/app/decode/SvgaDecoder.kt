/*
 * Turns SVGA data from a buffered source into a DecodeResult holding a VideoItem. decode runs the
 * blocking work inside a cancellable coroutine and wraps the source so that cancellation
 * interrupts the decoding thread. decodeStream then picks a path. Zip data is unpacked into a
 * per-key cache directory and read from movie.binary or movie.spec. Any other data is inflated in
 * memory and parsed as a MovieEntity. Every result has isSampled false and -1 for both size hints.
 */
package app.decode

import android.content.Context
import android.util.Log
import app.entity.VideoItem
import com.opensource.svgaplayer.proto.MovieEntity
import com.welbefen.svgaplayer.size.PixelSize
import com.welbefen.svgaplayer.size.Size
import com.welbefen.svgaplayer.util.CacheUtils
import com.welbefen.svgaplayer.util.StorageUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import java.util.zip.Inflater
import java.util.zip.ZipInputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import org.json.JSONObject

/**
 * An [ImageDecoder] that decodes SVGA data into a [DecodeResult].
 * @param context used to locate the cache directory
 */
class SvgaDecoder(
    private val context: Context
): ImageDecoder {

    /**
     * The block runs at once on the calling thread. The CancellableSource therefore records that
     * thread as the one to interrupt, and the result is resumed before the block returns.
     */
    override suspend fun decode(
        source: BufferedSource,
        key: String,
        size: Size,
        options: DecodeOptions
    ): DecodeResult = suspendCancellableCoroutine { cont ->
        try {
            val cancellableSource = CancellableSource(cont, source)
            try {
                cont.resume(decodeStream(
                    source = cancellableSource,
                    key = key,
                    size = size,
                    options = options
                ))
            } finally {
                // This runs on success and on failure alike. A pending or interruptible state
                // becomes RESUMED, so a later cancel does nothing, and an interrupt already
                // delivered is cleared from the thread's flag.
                cancellableSource.markResumed()
            }
        } catch (e: Exception) {
            // An interrupt that reaches a blocking read can surface as either exception type. Both
            // are rewrapped as a CancellationException with the original as cause, so the
            // coroutine machinery sees a cancellation.
            when (e) {
                is InterruptedException, is InterruptedIOException -> {
                    val t = CancellationException("Blocking call was interrupted due to parent cancellation.")
                    t.initCause(e)
                    throw t
                }
                else -> throw e
            }
        }
    }

    /**
     * Accepts any source and any MIME type, including null, without reading from the source.
     */
    override fun canHandle(source: BufferedSource, mimeType: String?): Boolean {
        return true
    }

    /**
     * The key is used directly as a child name of the shared cache directory, so equal keys share
     * one cached entry.
     */
    private fun cacheFile(key: String): File {
        return File(StorageUtils.cacheDir(context).path, key)
    }

    /**
     * Parses the unzipped movie.binary as a protobuf MovieEntity; use closes the stream even if
     * parsing throws.
     */
    private fun decodeBinary(cache: File,
                     binary: File,
                     widthHint: Int,
                     heightHint: Int): DecodeResult {
        return FileInputStream(binary).use {
            val entity = MovieEntity.ADAPTER.decode(it)
            DecodeResult(
                entity = VideoItem(entity, cache, widthHint, heightHint),
                isSampled = false
            )
        }
    }

    private fun decodeStream(source: Source,
                     key: String,
                     size: Size,
                     options: DecodeOptions): DecodeResult {
        // Zipped data is unpacked into the cache directory; other data is inflated in memory.
        // Read errors are recorded so they can be rethrown once decoding is done.
        val errorCapturingSource = ErrorCapturingSource(source)
        // Reads go through the capturing wrapper, so an exception thrown by the cancellable source
        // is stored before it propagates.
        val bufferedSource = errorCapturingSource.buffer()

        val cache = cacheFile(key)

        // This value is only used for the log line below; a size that is not a PixelSize is logged
        // as 0 x 0.
        val targetSize = if (size is PixelSize) size else PixelSize(0, 0)
        Log.i("Decoder", "target size: [${targetSize.width()}, ${targetSize.height()}]")

        if (StorageUtils.isZip(bufferedSource)) {
            // Keep the entries in the cache directory if it has already been unzipped.
            // Otherwise unzip the svga into the cache directory.
            if (cache.isDirectory && cache.list().isNotEmpty()) {
                // A non-empty directory for this key is taken as an earlier unpack and decoded
                // without reading the zip bytes.
                return decodeDirectory(cache, -1, -1)
            }

            try {
                CacheUtils.prepareDir(cache)
                // Unzips from a peek, so the buffered bytes stay in place.
                unzipTo(bufferedSource.peek().inputStream(), cacheDir = cache)
            } catch (e: Throwable) {
                // Deletes a partial unpack so that the non-empty check above does not reuse it
                // later.
                cache.deleteRecursively()
                throw e
            }

            // A read error recorded during unpacking is rethrown here, before the directory is
            // decoded.
            errorCapturingSource.error?.let { throw it }
            return decodeDirectory(cache, -1, -1)
        } else {
            errorCapturingSource.error?.let { throw it }
            // Any data not detected as zip is treated as a zlib stream holding a protobuf
            // MovieEntity.
            return decodeCompressed(cache, bufferedSource, -1, -1)
        }
    }

    private fun decodeCompressed(cache: File, source: BufferedSource,
                         widthHint: Int, heightHint: Int): DecodeResult {
        // Reads every remaining byte through a peek, inflates all of it, and then parses it, so
        // the whole payload is held in memory.
        val entity = MovieEntity.ADAPTER.decode(source.peek().readByteArray().inflate())
        return DecodeResult(
            entity = VideoItem(entity, cache, widthHint, heightHint),
            isSampled = false
        )
    }

    private fun decodeSpec(cache: File, movieSpecFile: File,
                   widthHint: Int, heightHint: Int): DecodeResult {
        // The bytes are collected in 2048-byte chunks and converted with the platform default
        // charset before JSON parsing.
        val json = FileInputStream(movieSpecFile).use { fis ->
            ByteArrayOutputStream().use { baos ->
                val buffer = ByteArray(2048)
                var len = 0
                while (fis.read(buffer).also { len = it } != -1) {
                    baos.write(buffer, 0, len)
                }
                JSONObject(baos.toString())
            }
        }
        return DecodeResult(
            entity = VideoItem(json, cache, widthHint, heightHint),
            isSampled = false
        )
    }

    private fun decodeDirectory(
        cache: File,
        widthHint: Int,
        heightHint: Int
    ): DecodeResult {
        // CacheUtils decides whether the cache is valid; the message names the two files that the
        // code below reads.
        if (!CacheUtils.isValidCache(cache)) {
            throw IllegalStateException("Invalidate svga unzip dir, must contain movie.binary or movie.spec file.")
        }
        val movieBinaryFile = File(cache, "movie.binary")
        val movieSpecFile = File(cache, "movie.spec")
        // movie.binary wins when both files exist; movie.spec is read only when movie.binary is
        // not a regular file.
        return if (movieBinaryFile.isFile) {
            decodeBinary(cache, movieBinaryFile, widthHint, heightHint)
        } else {
            decodeSpec(cache, movieSpecFile, widthHint, heightHint)
        }
    }

    private fun ByteArray.inflate(): ByteArray {
        val inflater = Inflater()
        inflater.setInput(this, 0, size)
        val temp = ByteArray(2048)
        var bytesRead = 0
        try {
            ByteArrayOutputStream().use { os ->
                while (inflater.inflate(temp, 0, temp.size).also { bytesRead = it } > 0) {
                    os.write(temp, 0, bytesRead)
                }
                return os.toByteArray()
            }
        } finally {
            // Frees the native zlib memory even when inflating throws.
            inflater.end()
        }
    }

    private fun unzipTo(inputStream: InputStream, cacheDir: File) {
        ZipInputStream(inputStream).use {
            while (true) {
                val zipItem = it.nextEntry ?: break
                // Names that start with ../ or / are skipped outright.
                if (zipItem.name.startsWith("../")) {
                    continue
                }
                if (zipItem.name.startsWith("/")) {
                    continue
                }

                val file = File(cacheDir, zipItem.name)
                // Also skips any name that resolves outside cacheDir, for example a/../../x under
                // /c resolves to /x.
                if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                    continue
                }
                if (zipItem.isDirectory) {
                    file.mkdirs()
                    continue
                }
                // Parent directories are created because a file entry may come before the entry
                // for its directory.
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { fileOutputStream ->
                    val buff = ByteArray(2048)
                    var bytesRead = 0
                    while (it.read(buff).also { bytesRead = it } > 0) {
                        fileOutputStream.write(buff, 0, bytesRead)
                    }
                }
                it.closeEntry()
            }
        }
    }

    /** A [ForwardingSource] that records the [Exception] thrown by a read. */
    private class ErrorCapturingSource(delegate: Source) : ForwardingSource(delegate) {

        /**
         * Holds the last exception thrown by read and stays null while every read succeeds; only
         * read can set it.
         */
        var error: Exception? = null
            private set

        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                return super.read(sink, byteCount)
            } catch (e: Exception) {
                error = e
                throw e
            }
        }
    }

}
