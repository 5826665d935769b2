package app.functions

/**
 * Invoker2 to represent  a function with 2 parameter.
 */
fun interface Invoker2<P1, P2, R> : Function<R> {
    /**
     * Arguments arrive in order: first is P1, second is P2.
     */
    fun invoke(first: P1, second: P2): R
}
