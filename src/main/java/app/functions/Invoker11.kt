package app.functions

/**
 * Invoker11 to represent  a function with 11 parameter.
 */
interface Invoker11<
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
        P11,
        R> : Function<R>
