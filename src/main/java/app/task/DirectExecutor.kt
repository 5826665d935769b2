package app.task

import java.util.concurrent.Executor

/**
 * Executes the Tasks immediately on the calling thread.
 */
object DirectExecutor : Executor {
    /**
     * Runs inline, so the caller waits and receives any exception thrown.
     */
    override fun execute(r: Runnable) {
        r.run()
    }
}
