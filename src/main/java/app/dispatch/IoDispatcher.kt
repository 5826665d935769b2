/*
 * Routes work onto DefaultDispatcher's scheduler with the task context flag set to true,
 * submitting yields as fair and ordinary dispatches as not fair. Parallelism limits at or above
 * DEFAULT_MAX_THREADS return this dispatcher through namedOrThis; smaller limits fall back to the
 * base class wrapper.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.internal.namedOrThis

object IoDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) =
        DefaultDispatcher.dispatchTask(block, context = true, fair = false)

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        DefaultDispatcher.dispatchTask(block, context = true, fair = true)

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        if (parallelism >= SchedulerConfig.DEFAULT_MAX_THREADS) return namedOrThis(name)
        return super.limitedParallelism(parallelism, name)
    }

    override fun toString(): String = "Dispatchers.IO"
}
