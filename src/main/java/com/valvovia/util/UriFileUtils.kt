/*
 * Moves images and files between content URIs and file paths: it builds a crop intent, copies a
 * URI's content to a file, resolves a URI back to a file system path through the _data column, and
 * produces a shareable URI for a file in a way that depends on the API level. getPathFromUri
 * routes document URIs by authority to queryDataPath. Any path it cannot resolve comes back as an
 * empty string rather than null.
 */
package com.valvovia.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.account.CacheManager
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import logger.SwLogger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object UriFileUtils {
    fun createCropIntent(input: Uri, output: Uri, isSameAspect: Boolean): Intent {
        val baseIntent = Intent("com.android.camera.action.CROP").apply {
            if (Build.VERSION.SDK_INT >= 24) {
                // The grants let the receiving crop app read the input and write the output when
                // they are content URIs.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            putExtra(MediaStore.EXTRA_OUTPUT, output)
            setDataAndType(input, "image/*")
            putExtra("crop", "true")
            if (isSameAspect) {
                putExtra("aspectX", 9998)
                putExtra("aspectY", 9999)
            }
            putExtra("scale", true)
            putExtra("scaleUpIfNeeded", true)
            putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            putExtra("return-data", false)
        }
        return baseIntent
    }

    fun copyUriToFile(context: Context, uri: Uri, path: String) {
        try {
            val inputStream = context.contentResolver.openInputStream(uri) ?: return
            inputStream.use {
                val destFile = File(path)
                // createNewFile does not create parent directories; a missing parent throws an
                // IOException, which is caught below, so nothing is copied.
                File(path).createNewFile()
                if (Build.VERSION.SDK_INT >= 30) {
                    FileOutputStream(destFile).use { out -> android.os.FileUtils.copy(it, out) }
                } else {
                    // Below API 30 the whole content is buffered in memory in 10 KiB reads and
                    // written only if it is not empty, so an empty source leaves the empty file
                    // created above.
                    val buffer = ByteArray(10 * 1024)
                    var length: Int = 0
                    ByteArrayOutputStream().use { buffer2 ->
                        while (it.read(buffer).also { i -> length = i } != -1) {
                            buffer2.write(buffer, 0, length)
                        }
                        val byteArray = buffer2.toByteArray()
                        if (byteArray.isNotEmpty()) {
                            FileOutputStream(destFile).use { out -> out.write(byteArray) }
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught; a SecurityException from the resolver reaches the
            // caller.
            e.printStackTrace()
        }
    }

    fun deleteFile(path: String) {
        try {
            BlankjFileUtils.delete(path)
        } catch (e: Exception) {
            // Deletion failures are logged and not rethrown.
            SwLogger.errorCaller(e.toString())
        }
    }

    fun getPicturesFile(filename: String): File {
        val cacheDir = CacheManager.getFilesDirFor(Environment.DIRECTORY_PICTURES)
        if (!cacheDir.exists()) {
            // Only the directory is created here; the returned file may not exist yet.
            cacheDir.mkdirs()
        }
        val cacheFile = File(cacheDir, filename)
        return cacheFile
    }

    fun queryDataPath(
        context: Context,
        selectedImageUri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val projection = arrayOf("_data")
        if (selectedImageUri == null) {
            return null
        }
        val cursor: Cursor? =
            context.contentResolver.query(selectedImageUri, projection, selection, selectionArgs, null)
        if (cursor == null) {
            return null
        }
        cursor.use {
            if (!it.moveToFirst()) {
                return null
            }
            // getColumnIndexOrThrow throws if the provider has no _data column; a null URI, a null
            // cursor or an empty result give null.
            return it.getString(it.getColumnIndexOrThrow("_data"))
        }
    }

    fun getPathFromUri(context: Context, uri: Uri): String {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    // For example, document id primary:DCIM/a.jpg splits into primary and
                    // DCIM/a.jpg and yields the external storage path plus /DCIM/a.jpg. Other
                    // volumes fall through to an empty string, and an id without a colon has no
                    // split[1] and throws.
                    return Environment.getExternalStorageDirectory().path + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // Download ids that are not numbers cannot be appended to the downloads URI, so
                // they resolve to an empty string.
                val numericId = id.toLongOrNull() ?: return ""
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    numericId
                )
                return queryDataPath(context, contentUri, null, null).orEmpty()
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                // For example, image:42 queries the images table with _id equal to 42. An unknown
                // type leaves contentUri null, which queryDataPath turns into null and this line
                // into an empty string.
                return queryDataPath(context, contentUri, "_id=?", arrayOf(split[1])).orEmpty()
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) { // MediaStore (and general)
            return queryDataPath(context, uri, null, null).orEmpty()
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path.orEmpty()
        }
        return ""
    }

    fun getContentUri(context: Context, file: File): Uri? {
        var result: Uri? = null
        try {
            // Below API 24 a plain file URI is returned. From 24 to 29 a FileProvider URI is
            // returned, and if that authority is not declared, getUriForFile throws and the result
            // is null.
            if (Build.VERSION.SDK_INT < 24) {
                result = Uri.fromFile(file)
            } else if (Build.VERSION.SDK_INT < 30) {
                result = getFileProviderUri(context, file)
            } else {
                // From API 30 a new MediaStore image row is inserted, named after the file and
                // typed image/jpeg; only the file's name is used, not its content.
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                result = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun getFileProviderUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName.toString() + ".utilcode.fileprovider",
            file
        );
    }

    /**
     * These three authority checks decide which branch of getPathFromUri handles a document URI.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
