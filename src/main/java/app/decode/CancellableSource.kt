package app.decode

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellableContinuation
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * A [Source] that interrupts the thread which created it when the continuation is cancelled.
 * An interrupt requested while the source is not interruptible is deferred until its
 * interruptibility next changes.
 */
class CancellableSource(
    continuation: CancellableContinuation<*>,
    delegate: Source,
) : ForwardingSource(delegate), (Throwable?) -> Unit {

    private val state = AtomicInteger(NOT_INTERRUPTIBLE)
    private val thread: Thread = Thread.currentThread()

    init {
        // Set the initial state of this class based on the current state of 'continuation'.
        continuation.invokeOnCancellation(this)
        while (true) {
            val state = state.get()
            when (state) {
                NOT_INTERRUPTIBLE -> {
                    if (this.state.compareAndSet(state, NOT_INTERRUPTIBLE)) {
                        break
                    } else {
                        // Retry.
                    }
                }
                PENDING_INTERRUPT,
                INTERRUPTING,
                INTERRUPTED -> break
                else -> illegalState(state)
            }
        }
    }

    /** Mark this [CancellableSource] as resumed. */
    fun markResumed() {
        while (true) {
            val state = state.get()
            when (state) {
                INTERRUPTIBLE, NOT_INTERRUPTIBLE, PENDING_INTERRUPT -> {
                    if (this.state.compareAndSet(state, RESUMED)) {
                        return
                    } else {
                        // Retry.
                    }
                }
                INTERRUPTING -> {
                    // Retry.
                }
                INTERRUPTED -> {
                    // Clear the interrupt flag.
                    Thread.interrupted()
                    return
                }
                else -> illegalState(state)
            }
        }
    }

    /** Cancel this blocking source. NOTE: This may be called on a background thread. */
    fun cancel(cause: Throwable?) {
        while (true) {
            val state = state.get()
            when (state) {
                INTERRUPTIBLE -> {
                    if (this.state.compareAndSet(state, INTERRUPTING)) {
                        break
                    } else {
                        // Retry.
                    }
                }
                NOT_INTERRUPTIBLE -> {
                    if (this.state.compareAndSet(state, PENDING_INTERRUPT)) {
                        return
                    } else {
                        // Retry.
                    }
                }
                RESUMED,
                PENDING_INTERRUPT,
                INTERRUPTING,
                INTERRUPTED -> return
                else -> illegalState(state)
            }
        }

        thread.interrupt()
        this.state.set(INTERRUPTED)
    }

    /** Change the interruptibility of this class based on [interruptible]. */
    fun setInterruptible(interruptible: Boolean) {
        while (true) {
            val state = state.get()
            when (state) {
                INTERRUPTIBLE, NOT_INTERRUPTIBLE -> {
                    val newValue = if (interruptible) INTERRUPTIBLE else NOT_INTERRUPTIBLE
                    if (this.state.compareAndSet(state, newValue)) {
                        return
                    } else {
                        // Retry.
                    }
                }
                PENDING_INTERRUPT -> {
                    if (this.state.compareAndSet(state, INTERRUPTING)) {
                        break
                    } else {
                        // Retry.
                    }
                }
                INTERRUPTING -> {
                    // Retry.
                }
                INTERRUPTED -> {
                    // Clear the interrupt flag.
                    Thread.interrupted()
                    return
                }
                else -> illegalState(state)
            }
        }

        thread.interrupt()
        this.state.set(INTERRUPTED)
    }

    fun illegalState(state: Int): Nothing {
        throw IllegalStateException("Illegal state: $state")
    }

    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            setInterruptible(true)
            return super.read(sink, byteCount)
        } finally {
            setInterruptible(false)
        }
    }

    companion object {

        /** Cancelling interrupts the thread right away. */
        private const val INTERRUPTIBLE = 0
        /** Cancelling only marks an interrupt as pending. Initial state. */
        private const val NOT_INTERRUPTIBLE = 1
        /** Done. */
        private const val RESUMED = 2
        /** Cancelled while not interruptible; the interrupt has not been delivered yet. */
        private const val PENDING_INTERRUPT = 3
        /** Currently interrupting the thread. */
        private const val INTERRUPTING = 4
        /** The thread has been interrupted. */
        private const val INTERRUPTED = 5
    }
}
