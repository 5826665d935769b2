/*
 * Backs the GlobalLifecycle clock with the JVM's System.nanoTime.
 */
package app.dispatch

object SystemNanoClock : GlobalLifecycle() {
    override fun nanoTime(): Long = System.nanoTime()
}
