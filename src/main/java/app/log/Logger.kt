/*
 * Declares a single-method sink for tagged log messages, which LogConfig.logger holds.
 */
package app.log

interface Logger {
    fun log(tag: String, msg: String)
}
