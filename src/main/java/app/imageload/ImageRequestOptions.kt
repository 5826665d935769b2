/*
 * Holds the settings for image loading, with defaults for every field: the IO dispatcher,
 * automatic precision, hardware allowed, and all three cache policies enabled. DEFAULT is a shared
 * instance with these values. Equality and hashing cover all six fields.
 */
package app.imageload

import com.welbefen.svgaplayer.request.CachePolicy
import com.welbefen.svgaplayer.size.Precision
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

class ImageRequestOptions(
     val dispatcher: CoroutineDispatcher = Dispatchers.IO,//上下文
     val precision: Precision = Precision.AUTOMATIC,//精度
     val allowHardware: Boolean = true,
     val memoryCachePolicy : CachePolicy = CachePolicy.ENABLED,
     val diskCachePolicy : CachePolicy = CachePolicy.ENABLED,
     val networkCachePolicy : CachePolicy = CachePolicy.ENABLED,
) {

    companion object{
        /**
         * ImageRequestOptions() equals DEFAULT, because every default value is equal field by
         * field and Dispatchers.IO is a single shared object.
         */
        val DEFAULT = ImageRequestOptions()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequestOptions) return false
        if (dispatcher != other.dispatcher) return false
        if (precision != other.precision) return false
        if (allowHardware != other.allowHardware) return false
        if (memoryCachePolicy != other.memoryCachePolicy) return false
        if (diskCachePolicy != other.diskCachePolicy) return false
        if (networkCachePolicy != other.networkCachePolicy) return false
        return true
    }

    override fun hashCode(): Int {
        // All fields are non-null, so each hashCode is called directly and the running value is
        // multiplied by 31 before each field is added.
        var result = dispatcher.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }

    override fun toString(): String {
        return "DefaultRequestOptions(dispatcher=$dispatcher, precision=$precision, allowHardware=$allowHardware, memoryCachePolicy=$memoryCachePolicy, diskCachePolicy=$diskCachePolicy, networkCachePolicy=$networkCachePolicy)"
    }


}
