package app.functions

/**
 * Invoker3 to represent  a function with 3 parameter.
 */
fun interface Invoker3<P1, P2, P3, R> : Function<R> {
    /**
     * Arguments arrive in declaration order, first through third matching P1 to P3.
     */
    fun invoke(first: P1, second: P2, third: P3): R
}
