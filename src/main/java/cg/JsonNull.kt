package cg

import codec.d_2
import codec.l_2

/**
 * Represents the JSON `null` element; its [content] is `null`.
 */
@l_2(JsonNullSerializer::class)
public object JsonNull : JsonPrimitive() {
    /**
     * Content is the four-letter text "null", which toString prints.
     */
    public override val content: String = "null"

    public fun serializer(): d_2<JsonNull> = JsonNullSerializer
}
