/*
 * Sends a message to the configured logger, but only while LogConfig reports logging as enabled.
 */
package app.log

object GlobalLogger {

    fun log(
        tag: String,
        msg: String,
    ) {
        if (LogConfig.isEnabled) {
            // The logger is a public var and may be null, in which case the message is dropped.
            LogConfig.logger?.log(tag, msg)
        }
    }
}
