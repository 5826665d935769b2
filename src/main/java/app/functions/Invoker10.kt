package app.functions

/**
 * Invoker10 to represent  a function with 10 parameter.
 */
interface Invoker10<
        P1,
        P2,
        P3,
        P4,
        P5,
        P6,
        P7,
        P8,
        P9,
        P10,
        R> : Function<R>
