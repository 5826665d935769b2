package app.functions

/**
 * Invoker9 to represent  a function with 9 parameter.
 */
interface Invoker9<
        P1,
        P2,
        P3,
        P4,
        P5,
        P6,
        P7,
        P8,
        P9,
        R> : Function<R>
