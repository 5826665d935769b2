package app.functions

/**
 * Invoker1 to represent  a function with 1 parameter.
 */
fun interface Invoker1<P1, R> : Function<R> {
    /**
     * Single abstract method, so a one-argument lambda converts to this type.
     */
    fun invoke(value: P1): R
}
