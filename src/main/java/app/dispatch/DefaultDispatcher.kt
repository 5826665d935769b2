/*
 * Exposes a singleton scheduler-backed dispatcher sized from the SchedulerConfig defaults that
 * throws on close. Parallelism limits of at least DEFAULT_MIN_THREADS return this dispatcher
 * through namedOrThis, while smaller limits go to the base class wrapper.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.internal.namedOrThis

object DefaultDispatcher : SchedulerDispatcher(
    corePoolSize = SchedulerConfig.DEFAULT_MIN_THREADS,
    maxPoolSize = SchedulerConfig.DEFAULT_MAX_THREADS,
    idleWorkerKeepAliveNs = SchedulerConfig.DEFAULT_KEEP_ALIVE_NS,
    schedulerName = SchedulerConfig.DEFAULT_SCHEDULER_NAME
) {
    override fun close(): Nothing = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        if (parallelism >= SchedulerConfig.DEFAULT_MIN_THREADS) return namedOrThis(name)
        return super.limitedParallelism(parallelism, name)
    }
    override fun toString(): String = "Dispatchers.Default"
}
