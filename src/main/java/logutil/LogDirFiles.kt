package logutil

import java.io.File

object LogDirFiles {
    /** Total size of the files under folder (0 when it does not exist). */
    @JvmStatic
    fun getFolderSize(folder: File): Long = folder.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** Deletes a file or a folder with its content. */
    @JvmStatic
    fun delete(path: String): Boolean = File(path).deleteRecursively()
}
