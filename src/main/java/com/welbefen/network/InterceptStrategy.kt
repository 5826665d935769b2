/*
 * Holds predicates that decide whether a result is intercepted.
 */
package com.welbefen.network

object InterceptStrategy {
    val strategies = ArrayList<Function1<*, Boolean>>()

    fun <T> execute(result: T): Boolean {
        var isIntercept = false
        // There is no early exit: every strategy runs even after one returns true, and an empty
        // list yields false.
        for (strategy in strategies) {
            if ((strategy as (T) -> Boolean).invoke(result)) {
                isIntercept = true
            }
        }

        return isIntercept
    }
}
