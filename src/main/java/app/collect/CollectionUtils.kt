/*
 * Provides two collection helpers. union merges elements into an insertion-ordered set, and
 * filterScopes collects the usable scopes from a sequence that may contain nulls.
 */
package app.collect

import scope.Scope
import util.SimpleList

// Adds to first in place when it is already a LinkedHashSet
fun <T> union(first: Collection<T>?, collection: Collection<T>): Collection<T>? {
    // With first = [1, 2] (not a LinkedHashSet) and collection = [2, 3], the result is a new set
    // [1, 2, 3]. An empty collection returns first unchanged, even when first is null.
    return when {
        collection.isEmpty() -> first
        first == null -> collection
        first is LinkedHashSet -> first.also { it.addAll(collection) }
        else -> LinkedHashSet(first).also { it.addAll(collection) }
    }
}

fun filterScopes(scopes: Iterable<Scope?>): SimpleList<Scope> {
    val callScopes = SimpleList<Scope>()
    // Keeps the input order and drops nulls. Scope.Empty is matched by identity, not by equals.
    scopes.forEach { scope ->
        if (scope != null && scope !== Scope.Empty) {
            callScopes.add(scope)
        }
    }
    return callScopes
}
