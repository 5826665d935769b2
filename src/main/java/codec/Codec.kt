package codec

/** A codec between values and their encoded form. */
interface Codec

/** Turns values of T into their encoded form. */
interface Serializer<T>

/** Reads values of T from their encoded form. */
interface Deserializer<T>
