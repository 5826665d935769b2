package app.task

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits the completion of the [Task] without blocking a thread.
 */
suspend fun <T> Task<T>.awaitTask(): T? = awaitTaskWithCancellation(null)

/**
 * Awaits the completion of the [Task] without blocking a thread and cancels the given
 * token source when the coroutine is cancelled.
 */
suspend fun <T> Task<T>.awaitTaskWithCancellation(
    cancellationTokenSource: CancellationTokenSource?
): T? =
    // Fast path if already complete
    if (isComplete) {
        // The exception is checked before isCanceled, so a failed task always rethrows its own
        // error.
        val e = exception
        if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    } else {
        // The listener runs on the completing thread via DirectExecutor.
        suspendCancellableCoroutine { cont ->
            addOnCompleteListener(DirectExecutor, OnCompleteListener<T> { task ->
                val e = task.exception
                if (e == null) {
                    if (task.isCanceled) {
                        // A cancelled task cancels the coroutine instead of resuming it.
                        cont.cancel()
                    } else {
                        cont.resume(task.result)
                    }
                } else {
                    cont.resumeWithException(e)
                }
            })
            // With a null source, cancelling the coroutine leaves the task running.
            cancellationTokenSource?.let { token ->
                cont.invokeOnCancellation {
                    token.cancel()
                }
            }
        }
    }
