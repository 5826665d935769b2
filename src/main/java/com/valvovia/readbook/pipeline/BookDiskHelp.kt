/*
 * Keeps a per-user reading cache on disk under cacheRoot/<userId>/<name>, holding chapter bodies
 * encrypted through KeyStoreCipher and chapter lists and chapter info as Gson JSON. Each reader
 * returns null when its file is missing, empty, unreadable or fails to decode, so callers can
 * treat null as "not cached". Writers first call getDirFile to create the directory and file, then
 * writeFile streams UTF-8 text through okio. Write failures are logged and shown as a toast
 * instead of being thrown. The user id is loaded from LoginStorage on first use and kept until
 * setUserId changes it.
 */
package com.valvovia.readbook.pipeline

import app.account.CacheManager
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import com.valvovia.user.LoginStorage
import com.valvovia.util.readFile
import com.valvovia.util.KeyStoreCipher
import com.valvovia.util.ToastUtil
import com.welbefen.util.ext.GsonHelper
import com.welbefen.util.ext.ListTypeToken
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logger.SwLogger
import okio.buffer
import okio.sink

object BookDiskHelp {

    /**
     * Evaluated once, when the object is first initialized; later path lookups reuse this root.
     */
    val cacheRoot = CacheManager.externalCacheDirOrInternal

    // Content is encrypted with the keystore key, which must exist before the first read or write.
    init { KeyStoreCipher.ensureKey() }

    /**
     * A negative value means the id is not resolved yet, so getUserDir loads it from LoginStorage;
     * setting a negative id through setUserId forces a reload.
     */
    private var userId: Long = -1

    fun readContent(fileName: String): String? {
        val file = File(getContentDir(), fileName)
        if (!file.exists()) {
            return null
        }
        val encryptText = try {
            val str = file.readFile()
            // A zero-length file counts as not cached, matching isCached.
            if (str.isEmpty())
                return null
            else
                str
        } catch (e: Exception) {
            return null
        }
        val decryptText = KeyStoreCipher.decryptWithKeyStore(encryptText)
        if (decryptText == null) {
            // Unreadable cache is dropped so it can be fetched again
            file.delete()
            return null
        }
        return decryptText
    }

    fun getContentDir(): File = getUserDir("content")

    fun getModifiedTime(fileName: String): Long {
        val file = File(getContentDir(), fileName)
        if (!file.exists()) {
            return 0
        }
        // Converts milliseconds to whole seconds, so 12345 ms gives 12; a missing file gives 0.
        return file.lastModified() / 1000
    }

    fun readChapterList(fileName: String): List<Chapter>? {
        val file = File(getChapterDir(), fileName)
        if (!file.exists()) {
            return null
        }
        val text = try {
            val content = file.readFile()
            if (content.isEmpty())
                return null
            else
                content
        } catch (e: Exception) {
            return null
        }
        val gson = GsonHelper.getGson()
        // The as? cast yields null if Gson produces something other than a List; parse exceptions
        // are printed and also end in null.
        return runCatching {
            gson.fromJson<Any>(text, ListTypeToken(Chapter::class.java)) as? List<Chapter>
        }.let { r ->
            r.exceptionOrNull()?.printStackTrace()
            r.getOrNull()
        }
    }

    fun getChapterDir(): File = getUserDir("chapter")

    fun readChapterInfo(fileName: String): ChapterInfo? {
        val file = File(getContentDir(), fileName)
        if (!file.exists()) {
            return null
        }
        val infoText = try {
            val str = file.readFile()
            if (str.isEmpty())
                return null
            else
                str
        } catch (e: Exception) {
            return null
        }
        // Any parse error is swallowed, so a malformed file reads as absent.
        try {
            return GsonHelper.getGson().fromJson<ChapterInfo>(infoText, ChapterInfo::class.java)
        } catch (e: Exception) {
        }
        return null
    }

    fun getUserDir(name: String): File {
        if (userId < 0) {
            userId = LoginStorage.getLoginUid()
        }
        val userDir = File(cacheRoot, userId.toString())
        val dir = File(userDir, name)
        // The result of mkdirs is not checked, so the returned directory may still not exist.
        if (!dir.exists())
            dir.mkdirs()
        return dir
    }

    /**
     * Always returns the File, even when creation failed, which is why every writer checks
     * exists() before writing.
     */
    fun getDirFile(dir: File, filename: String): File {
        val file = File(dir, filename)
        if (!file.exists()) {
            try {
                if (dir.exists()) {
                    file.createNewFile()
                } else if (dir.mkdirs()) {
                    file.createNewFile()
                }
            } catch (e: Exception) {
                // MainScope runs the toast on the main dispatcher, so this may be called from any
                // thread.
                MainScope().launch { ToastUtil.showToast("create cache dir failed, space may not enough") }
                SwLogger.error("BookHelp", "Create file failed: $e")
            }
        }
        return file
    }

    fun isCached(fileName: String): Boolean {
        val cacheFile = File(getContentDir(), fileName)
        // A file that exists but is empty is reported as not cached.
        return cacheFile.exists() && cacheFile.length() > 0
    }

    fun writeChapterContent(fileName: String, content: String) {
        // If encryption fails, the method logs and returns before touching disk, so any older
        // cached file is left in place.
        val encryptText = KeyStoreCipher.encryptWithKeyStore(content)
                ?: return SwLogger.errorCaller("CryptUtils.encryptLocal fail")
        val file = getDirFile(getContentDir(), fileName)
        if (file.exists()) {
            writeFile(file, encryptText, "chapter content")
        }
    }

    /**
     * A null list writes nothing and leaves any existing file unchanged.
     */
    fun writeChapterList(fileName: String, chapterList: List<Chapter>?) {
        if (chapterList != null) {
            val file = getDirFile(getChapterDir(), fileName)
            if (file.exists()) {
                writeFile(file, GsonHelper.getGson().toJson(chapterList), "chapter list")
            }
        }
    }

    fun writeChapterInfo(fileName: String, model: ChapterInfo?) {
        if (model != null) {
            val file = getDirFile(getContentDir(), fileName)
            if (file.exists()) {
                writeFile(file, GsonHelper.getGson().toJson(model), "chapter content")
            }
        }
    }

    /**
     * The new id takes effect for the next path built; files under the previous id are left on
     * disk.
     */
    fun setUserId(value: Long) {
        userId = value
    }

    fun writeFile(file: File, content: String, typeTip: String) {
        try {
            // The sink opens without append, so existing content is replaced; use closes it even
            // when the write throws.
            file.sink().buffer().use {
                it.writeUtf8(content)
                it.flush()
            }
        } catch (e: Exception) {
            SwLogger.error("BookHelp", "Write file failed: $e")
            MainScope().launch {
                // ENOSPC in the message marks a full disk and gets its own toast text.
                if (e.message?.contains("ENOSPC") == true) {
                    ToastUtil.showToast("There is no space to cache $typeTip")
                } else {
                    ToastUtil.showToast("Cache $typeTip failed: $e")
                }
            }
        }
    }
}
