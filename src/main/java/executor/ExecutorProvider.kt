package executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's shared background executor for short jobs (tracking uploads, billing callbacks).
 */
object ExecutorProvider {
    private val pool by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun get(): Executor = pool
}
