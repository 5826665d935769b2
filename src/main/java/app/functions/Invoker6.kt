package app.functions

/**
 * Invoker6 to represent  a function with 6 parameter.
 */
fun interface Invoker6<P1, P2, P3, P4, P5, P6, R> :
    Function<R> {
    /**
     * Arguments arrive in declaration order, first through sixth matching P1 to P6.
     */
    fun invoke(first: P1, second: P2, third: P3, fourth: P4, fifth: P5, sixth: P6): R
}
