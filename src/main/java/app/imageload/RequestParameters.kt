/*
 * Holds an immutable map from string keys to entries, each entry pairing a value with an optional
 * cache key. Instances change only by copying through Builder, and equality and hashing are those
 * of the map.
 */
package app.imageload

class RequestParameters private constructor(
    private val map: Map<String, Entry>,
) : Iterable<Pair<String, RequestParameters.Entry>> {

    constructor() : this(emptyMap())

    companion object {
        val EMPTY = RequestParameters()
    }

    val isEmpty: Boolean get() = map.isEmpty()

    fun toStringMap(): Map<String, String> {
        if (isEmpty) return emptyMap()
        // Entries with a null cacheKey are dropped, e.g. {"a" -> Entry(1, "k"), "b" -> Entry(2,
        // null)} gives {"a" -> "k"}.
        return map.mapNotNull { (key, entry) -> entry.cacheKey?.let { key to it } }.toMap()
    }

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Copies the entries into a list of pairs before iterating.
        return map.map { it.key to it.value }.iterator()
    }

    fun toBuilder(): Builder = Builder(this)

    override fun equals(other: Any?): Boolean {
        return this === other || other is RequestParameters && map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "Parameters(map=$map)"
    }

    class Builder(parameters: RequestParameters) {
        /**
         * Copies the source map, so building never changes the original parameters.
         */
        private val map: MutableMap<String, Entry> = parameters.map.toMutableMap()

        /**
         * Copies the map again, so later changes to the builder do not reach built instances.
         */
        fun build(): RequestParameters = RequestParameters(map.toMap())
    }

    class Entry constructor(
        val value: Any?,
        val cacheKey: String?,
    ) {

        constructor() : this(null, null)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Entry) return false
            if (value != other.value) return false
            if (cacheKey != other.cacheKey) return false
            return true
        }

        override fun hashCode(): Int {
            // A null value or cache key contributes 0 to the hash.
            var result = value?.hashCode() ?: 0
            result = 31 * result + (cacheKey?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Entry(value=$value, cacheKey=$cacheKey)"
    }
}
