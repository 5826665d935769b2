/*
 * Holds a JSON primitive as its text plus a flag saying whether it is a string. Equality and
 * hashing use only that flag and the content, and leave coerceToInlineType out. toString hands
 * string content to u0_2.c with a fresh builder and returns other content unchanged.
 */
package cg

import kotlinx.serialization.json.internal.u0_2
import zf.f_2

public class JsonLiteral internal constructor(
    body: Any,
    public val isString: Boolean,
    internal val coerceToInlineType: f_2? = null
) : JsonPrimitive() {
    public override val content: String = body.toString()

    init {
        // A coercion target is optional, but if one is given it must be inline; any other non-null
        // value throws IllegalArgumentException.
        require(coerceToInlineType == null || coerceToInlineType.isInline) {
            "Failed requirement."
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || this::class != other::class) return false
        other as JsonLiteral

        if (isString != other.isString) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return if (isString) buildString { u0_2.c(this, content) } else content
    }
}
