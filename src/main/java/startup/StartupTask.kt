package startup

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * One start-up task. state() counts the dependencies still to finish; the dispatcher runs the task
 * when it reaches 0 and calls updateState() once more to mark it started.
 */
abstract class StartupTask<T> {

    private val pending = AtomicInteger(0)

    abstract fun create(context: Context): T

    /** Main-thread tasks are not counted against the background limit. */
    open fun callOnMainThread(): Boolean = true

    /** Background tasks that count down the manager's await latch. */
    open fun needAwait(): Boolean = false

    /** Null runs the task on the default executor. */
    open fun executor(): Executor? = null

    /** Key of tasks whose class has no canonical name (anonymous tasks). */
    open fun customKey(): String? = null

    open fun dependencies(): List<Class<out StartupTask<*>>> = emptyList()

    /** A disabled task is not added by the builder. */
    open fun isEnabled(): Boolean = true

    open fun onDependencyComplete(dependency: StartupTask<*>, result: Any?) {}

    open fun waitChildrenComplete(): Boolean = false

    open fun onChildTasksCollected(collector: ChildTaskCollector?) {}

    fun state(): Int = pending.get()

    fun updateState() {
        pending.decrementAndGet()
    }

    internal fun resetState(dependencyCount: Int) {
        pending.set(dependencyCount)
    }
}
