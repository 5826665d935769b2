/*
 * Clears and measures the app's cache directories and resolves storage folders for each purpose.
 * clearCache and getTotalCacheSize walk the same roots: the internal cache, plus the external
 * cache when storage is mounted. They use deleteRecursively and getDirSize, and formatSize turns
 * the byte total into a short label. The folder getters prefer external app storage and fall back
 * to the internal files directory.
 */
package app.account

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.Utils
import java.io.File
import java.math.BigDecimal

object CacheManager {
    fun clearCache(context: Context) {
        deleteRecursively(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { deleteRecursively(it) }
        }
    }

    // 递归删除缓存文件
    fun deleteRecursively(fileOrDirectory: File): Boolean {
        // Deletes children depth-first. The first failure stops the walk and returns false, and
        // the remaining files stay in place.
        if (fileOrDirectory.isDirectory) {
            val children = fileOrDirectory.list()
            if (children != null) {
                for (child: String? in children) {
                    if (!deleteRecursively(File(fileOrDirectory, child))) {
                        return false
                    }
                }
            }
        }
        // Also deletes the directory passed in, so clearCache removes the cache directories
        // themselves, not only their contents.
        return fileOrDirectory.delete()
    }

    fun getDirSize(dir: File): Long {
        var dirSize: Long = 0
        // Any exception is printed and the size counted so far is returned, so the result can come
        // out low.
        try {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        dirSize += getDirSize(file)
                    } else {
                        dirSize += file.length()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dirSize
    }

    fun formatSize(childSize: Long): String {
        var fileSizeString: String
        val kb = childSize / 1024.0
        // Anything under 1024 bytes, 0 included, is shown as "0K".
        if (kb < 1) {
            return "0K"
        }
        val mb = kb / 1024
        if (mb < 1) {
            // Each unit is rounded half-up to two places. For example, 1536 bytes is 1.5 KB and
            // gives "1.50KB", and 3,670,016 bytes is 3.5 MB and gives "3.50MB".
            val bd = kb.toString()
            fileSizeString = BigDecimal(bd)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"
        } else {
            val gb = mb / 1024.0
            if (gb < 1) {
                val bd = mb.toString()
                fileSizeString = BigDecimal(bd)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB"
            } else {
                val bd = gb.toString()
                fileSizeString = BigDecimal(bd)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB"
            }
        }
        return fileSizeString
    }

    //用于存储日志文件
    val recorderLogDir: File
        get() = getFilesDirFor("recorderLog")

    val recorderLogCacheDir: File
        get() = getFilesDirFor("recorderLogCache")

    val externalCacheDirOrInternal: File
        get() {
            var path = Utils.getApp().externalCacheDir
            if (path == null) {
                path = Utils.getApp().cacheDir
            }
            return path
        }

    val trackCacheDir: File
        get() = getFilesDirFor("trackCache")

    fun getFilesDirFor(path: String): File {
        // The fallback under filesDir is only a path and is not created here.
        return Utils.getApp().getExternalFilesDir(path) ?: File(Utils.getApp().filesDir, path)
    }

    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getDirSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { cacheSize += getDirSize(it) }
        }
        return formatSize(cacheSize)
    }
}
