package app.functions

/**
 * Invoker8 to represent  a function with 8 parameter.
 */
interface Invoker8<
        P1,
        P2,
        P3,
        P4,
        P5,
        P6,
        P7,
        P8,
        R> : Function<R>
