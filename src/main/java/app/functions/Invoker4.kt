package app.functions

/**
 * Invoker4 to represent  a function with 4 parameter.
 */
fun interface Invoker4<P1, P2, P3, P4, R> : Function<R> {
    /**
     * Arguments arrive in declaration order, first through fourth matching P1 to P4.
     */
    fun invoke(first: P1, second: P2, third: P3, fourth: P4): R
}
