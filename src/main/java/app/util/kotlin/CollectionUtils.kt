/*
 * Small collection helpers: an add that skips null, presized hash collections, compact read-only
 * lists and element-to-index maps.
 */
package app.util.kotlin

fun<T> MutableCollection<T>.addIfNotNull(value: T?) {
    if (value != null)
        add(value)
}

fun calculateCapacity(expectedSize: Int): Int {
    return when {
        // Otherwise the result is n + n/3 + 1: 12 gives 17, and 17 × 0.75 = 12.75, so 12 entries
        // fit without a rehash.
        expectedSize < 3 -> 3
        else -> expectedSize + expectedSize / 3 + 1
    }
}

fun <T> ArrayList<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        // Empty and one-element lists become immutable lists; larger ones are trimmed and the same
        // object is returned.
        1 -> listOf(first())
        else -> {
            trimToSize()
            this
        }
    }
}

fun <K> Iterable<K>.associateWithIndex(): Map<K, Int> {
    val result = mutableMapOf<K, Int>()
    // A duplicate element keeps the index of its last occurrence.
    forEachIndexed { index, k ->
        result[k] = index
    }
    return result
}

fun <K, v> newHashMapWithExpectedSize(expectedSize: Int): HashMap<K, v> {
    return HashMap(calculateCapacity(expectedSize))
}

fun <E> newHashSetWithExpectedSize(expectedSize: Int): HashSet<E> {
    return HashSet(calculateCapacity(expectedSize))
}

fun <E> newLinkedHashSetWithExpectedSize(expectedSize: Int): LinkedHashSet<E> {
    return LinkedHashSet(calculateCapacity(expectedSize))
}
