package image

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

/** Downloads an image into a file off the main thread; the callback hears of it on the main thread. */
object ImageSaver {
    fun save(url: String, file: File, callback: ImageSaveCallback) {
        thread {
            val saved = runCatching {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    file.parentFile?.mkdirs()
                    file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
            }.isSuccess
            Handler(Looper.getMainLooper()).post { if (saved) callback.onSuccess(file) else callback.onFailed(url) }
        }
    }
}
