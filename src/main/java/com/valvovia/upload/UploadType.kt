/*
 * Binds each upload kind to its endpoint path and fixed parameters, and offers single-file async,
 * blocking and sequential multi-file uploads through RetrofitManager. Multi-file upload chains
 * enqueueUpload calls: each callback stores its result and then starts the next file. One shared
 * listener folds each file's progress into a running total across all files.
 */
package com.valvovia.upload

import com.welbefen.network.RetrofitManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

enum class UploadType(
    private val url: String,
    private val param: Map<String, String> = mapOf()
) {
    IMAGE("api/media_upload"),
    MAINDIAN("api/log/upload", mapOf("type" to "2")),
    VOICE("upload/voice", mapOf("sufix" to "mp3")),
    VIDEO("upload/media", mapOf("sufix" to "mp4"));

    /**
     * Every entry passes this same value as the server argument to RetrofitManager.
     */
    private val host = "appHost"

    fun uploadAsync(
        path: String,
        onRequestBack: (v: UploadResult) -> Unit,
        listener: ((currentBytes: Long, totalBytes: Long, progress: Float, speed: Long) -> Unit)? = null
    ) {
        RetrofitManager.instance.enqueueUpload(host, url, param, File(path), onRequestBack, listener)
    }

    internal fun uploadNext(
        path: String,
        onRequestBack: (v: UploadResult) -> Unit,
        listener: ((currentBytes: Long, totalBytes: Long, progress: Float, speed: Long) -> Unit)?
    ) {
        RetrofitManager.instance.enqueueUpload(host, url, param, File(path), onRequestBack, listener)
    }

    fun uploadSync(
        path: String,
        listener: ((currentBytes: Long, totalBytes: Long, progress: Float, speed: Long) -> Unit)? = null
    ): UploadResult {
        return RetrofitManager.instance.uploadSync(host, url, param, File(path), listener)
    }

    fun uploadMultiFile(
        onRequestBack: (v: List<UploadResult>) -> Unit,
        listener: ((currentBytes: Long, totalBytes: Long, progress: Float, speed: Long) -> Unit)?,
        vararg paths: String,
        coroutineScope: CoroutineScope = MainScope()
    ): Job {
        return coroutineScope.launch(Dispatchers.IO) {
            val list = mutableListOf<UploadResult>()
            var index = -1
            var len = 0L
            // The total is the sum of File.length over all paths; a file that does not exist adds
            // 0.
            paths.forEach {
                File(it).let { f ->
                    len += f.length()
                }
            }
            var cLen = 0L
            var pLen = 0L
            val pListener: (Long, Long, Float, Long) -> Unit =
                { currentBytes: Long, totalBytes: Long, progress: Float, speed: Long ->
                    cLen += currentBytes - pLen
                    val lProgress = cLen.toFloat() / len * 100
                    pLen = currentBytes
                    listener?.invoke(cLen, len, lProgress, speed)
                }
            // 逐个上传，上一个成功后再上传下一个
            val onRequest = object : (UploadResult) -> Unit {
                override fun invoke(result: UploadResult) {
                    list.add(result)
                    // The chain stops at the first result without a URL and hands over the partial
                    // list; otherwise it stops after the last file.
                    if (list.size == paths.size || !result.hasUrl) {
                        onRequestBack(list)
                    } else {
                        // Resetting pLen lets the next file's first report count from zero.
                        pLen = 0
                        uploadNext(paths[++index], this, pListener)
                    }
                }
            }
            // index starts at -1, so this first call uploads paths[0].
            uploadNext(paths[++index], onRequest, pListener)
        }
    }
}
