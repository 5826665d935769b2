package app.functions

/**
 * Invoker7 to represent  a function with 7 parameter.
 */
fun interface Invoker7<
        P1,
        P2,
        P3,
        P4,
        P5,
        P6,
        P7,
        R> : Function<R> {
    /**
     * Arguments arrive in declaration order, first through seventh matching P1 to P7.
     */
    fun invoke(
        first: P1,
        second: P2,
        third: P3,
        fourth: P4,
        fifth: P5,
        sixth: P6,
        seventh: P7
    ): R
}
