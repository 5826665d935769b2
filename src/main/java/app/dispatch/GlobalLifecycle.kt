package app.dispatch

/** The scheduler's clock: nanoseconds from an arbitrary origin. */
abstract class GlobalLifecycle {
    abstract fun nanoTime(): Long
}
