package app.functions

/**
 * Invoker5 to represent  a function with 5 parameter.
 */
fun interface Invoker5<P1, P2, P3, P4, P5, R> : Function<R> {
    /**
     * Arguments arrive in declaration order, first through fifth matching P1 to P5.
     */
    fun invoke(first: P1, second: P2, third: P3, fourth: P4, fifth: P5): R
}
