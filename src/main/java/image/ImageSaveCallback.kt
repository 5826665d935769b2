package image

import java.io.File

/** Result of saving a downloaded image to a file. */
interface ImageSaveCallback {
    fun onSuccess(file: File)

    fun onFailed(url: String)
}
