package codec

/**
 * This interface defines a value codec for converting a value to a string and vice versa.
 */
interface ValueCodec : Codec {

    /**
     * Decode string to value.
     */
    fun <T> decode(deserializer: Deserializer<out T>, string: String): T?

    /**
     * Encode value to string.
     */
    fun <T> encode(serializer: Serializer<in T>, value: T): String?
}
