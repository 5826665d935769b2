package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** A [BitmapDecoder] that decodes encoded bitmaps from a [ByteArray]. */
internal object ByteArrayBitmapDecoder : BitmapDecoder<ByteArray>() {

    override fun decode(data: ByteArray, options: BitmapFactory.Options): Bitmap {
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }
}
