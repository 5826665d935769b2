package app.functions

/**
 * Invoker0 to represent  a function with 0 parameters.
 */
fun interface Invoker0<R> : Function<R> {
    /**
     * Takes no arguments; a lambda can implement it as a fun interface.
     */
    fun invoke(): R
}
