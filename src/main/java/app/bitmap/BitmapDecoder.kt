package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes a bitmap from data of type T. */
internal abstract class BitmapDecoder<T> {
    abstract fun decode(data: T, options: BitmapFactory.Options): Bitmap
}
