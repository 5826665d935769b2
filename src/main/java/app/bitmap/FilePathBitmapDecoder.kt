package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** A [BitmapDecoder] that decodes encoded bitmaps from a file path [String]. */
internal object FilePathBitmapDecoder : BitmapDecoder<String>() {

    override fun decode(data: String, options: BitmapFactory.Options): Bitmap {
        return BitmapFactory.decodeFile(data, options)
    }
}
