/*
 * Holds eight optional image request settings, each of which may be null. Two instances are equal
 * exactly when all eight fields are equal. hashCode combines the same fields, so it stays
 * consistent with equals, and toString prints every field.
 */
package app.imageload

import androidx.lifecycle.Lifecycle
import com.welbefen.svgaplayer.request.CachePolicy
import com.welbefen.svgaplayer.size.Precision
import kotlinx.coroutines.CoroutineDispatcher
import size.SizeResolver

class DefinedRequestOptions(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeResolver?,
    val dispatcher: CoroutineDispatcher?,
    val precision: Precision?,
    val allowHardware: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?,
) {

    /**
     * Checks identity first, then type, then compares each field in declaration order and returns
     * false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefinedRequestOptions) return false
        if (lifecycle != other.lifecycle) return false
        if (sizeResolver != other.sizeResolver) return false
        if (dispatcher != other.dispatcher) return false
        if (precision != other.precision) return false
        if (allowHardware != other.allowHardware) return false
        if (memoryCachePolicy != other.memoryCachePolicy) return false
        if (diskCachePolicy != other.diskCachePolicy) return false
        if (networkCachePolicy != other.networkCachePolicy) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses Kotlin's nullable hashCode extension, so a null field contributes 0. The running
        // value is multiplied by 31 before each next field is added.
        var result = lifecycle.hashCode()
        result = 31 * result + sizeResolver.hashCode()
        result = 31 * result + dispatcher.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }

    override fun toString(): String {
        return "DefinedRequestOptions(lifecycle=$lifecycle, sizeResolver=$sizeResolver, dispatcher=$dispatcher" +
                ", precision=$precision, allowHardware=$allowHardware, memoryCachePolicy=$memoryCachePolicy, " +
                "diskCachePolicy=$diskCachePolicy, networkCachePolicy=$networkCachePolicy)"
    }


}
