/*
 * Wraps one CoroutineScheduler, built during construction from the pool sizes, keep-alive and
 * name, and sends every dispatch path into it. dispatch submits normally, dispatchYield marks the
 * task fair, and dispatchTask lets callers such as IoDispatcher pick both the context flag and
 * fairness. The same scheduler is exposed as the executor.
 */
package app.dispatch

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.scheduling.CoroutineScheduler

abstract class SchedulerDispatcher(
    val corePoolSize: Int,
    val maxPoolSize: Int,
    val idleWorkerKeepAliveNs: Long,
    val schedulerName: String
) : ExecutorCoroutineDispatcher() {

    private var scheduler = createScheduler()

    /**
     * Default executor for [Dispatchers.Default] & others.
     */
    override val executor: Executor
        get() = scheduler

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        scheduler.dispatch(block)

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        scheduler.dispatch(block, fair = true)

    fun createScheduler(): CoroutineScheduler =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    fun dispatchTask(block: Runnable, context: Boolean, fair: Boolean) =
        scheduler.dispatch(block, context, fair)
}
