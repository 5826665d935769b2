/*
 * Unchecked exception for startup failures, carrying a message, a cause, or both.
 */
package com.welbefen.startup.initializer

/**
 * 启动异常
 */
class StartupException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(throwable: Throwable) : super(throwable)
    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
