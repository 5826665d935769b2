/*
 * Wraps a Deferred that starts as soon as the object is built. Callers attach result and error
 * handlers, and each handler runs in its own coroutine in the same scope, awaiting that Deferred.
 * Handlers chain in any order and can be added after completion, because await on a finished
 * Deferred returns or throws at once. The companion's app scope uses a SupervisorJob, so one
 * failing task does not cancel the others running in it.
 */
package com.valvovia.readbook.help.coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A task started at once in scope on context, with success and error callbacks that may be added
 * after it started (a callback added after the end still runs).
 */
class Coroutine<T>(
    val scope: CoroutineScope,
    context: CoroutineContext = Dispatchers.IO,
    block: suspend CoroutineScope.() -> T
) {
    /**
     * Starts block at once on context; a failure is kept in the Deferred and rethrown to each
     * handler that awaits it.
     */
    private val deferred: Deferred<T> = scope.async(context) { block() }

    val job: Job get() = deferred

    fun onSuccess(
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.(T) -> Unit
    ): Coroutine<T> {
        // With a null context the handler takes the scope's own context and dispatcher.
        scope.launch(context ?: EmptyCoroutineContext) {
            val value = try {
                deferred.await()
            } catch (e: Throwable) {
                // Any failure, cancellation included, skips block, so success handlers never see
                // an error.
                return@launch
            }
            block(value)
        }
        return this
    }

    fun onError(
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.(Throwable) -> Unit
    ): Coroutine<T> {
        scope.launch(context ?: EmptyCoroutineContext) {
            try {
                deferred.await()
            } catch (e: CancellationException) {
                // When the Deferred itself was cancelled, for example through cancel(), block is
                // not called. Other cancellation exceptions are passed on.
                if (!deferred.isCancelled) block(e)
            } catch (e: Throwable) {
                block(e)
            }
        }
        return this
    }

    /** Hands the result to block on the main thread. */
    fun await(block: suspend CoroutineScope.(T) -> Unit): Coroutine<T> =
        onSuccess(Dispatchers.Main, block)

    fun cancel() = deferred.cancel()

    object Builder {
        // Takes the defaults of async: the app scope and Dispatchers.IO.
        fun <T> build(block: suspend CoroutineScope.() -> T): Coroutine<T> = async(block = block)
    }

    companion object {
        val DEFAULT: CoroutineContext = Dispatchers.Default
        private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        fun <T> async(
            scope: CoroutineScope = appScope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, block)

        /**
         * Differs from async only in running on Dispatchers.Default and always in the app scope.
         */
        fun <T> launch(
            context: CoroutineContext = DEFAULT,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(appScope, context, block)
    }
}
