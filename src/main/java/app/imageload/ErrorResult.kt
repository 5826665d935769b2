/*
 * Describes a failed image load: the optional drawable to show, the request that failed, and the
 * throwable that caused the failure. Equality and hashing cover all three fields.
 */
package app.imageload

import android.graphics.drawable.Drawable

class ErrorResult(
    override val drawable: Drawable?,
    override val request: SvgaRequest,
    val throwable: Throwable,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        if (drawable != other.drawable) return false
        if (request != other.request) return false
        // Throwables that do not override equals compare by identity, so two results from separate
        // failures are usually unequal.
        if (throwable != other.throwable) return false
        return true
    }

    override fun hashCode(): Int {
        // A null drawable contributes 0 to the hash.
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + request.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorResult(drawable=$drawable, request=$request, throwable=$throwable)"
    }
}
