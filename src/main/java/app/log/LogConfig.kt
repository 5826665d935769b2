/*
 * Holds the global logger and the logging switch; the logger starts as a LogcatLogger.
 */
package app.log

object LogConfig {

    var logger: Logger? = LogcatLogger()

    /**
     * Starts false and has no setter outside this object; isEnabled exposes it read-only.
     */
    private var enabled: Boolean = false

    val isEnabled
        get() = enabled
}
