/*
 * Runs one start-up pass. The Builder collects the enabled tasks, and start sorts them so that
 * dependencies come first, records the start time, and hands the order and a latch to a
 * StartupDispatcher, which it tells to start and dispatch. await blocks the caller on that latch
 * for a bounded time, and notifyReady makes the same dispatcher dispatch again. The companion sets
 * the log level and report settings, schedules the report upload and holds the sort.
 */
package com.welbefen.startup

import android.content.Context
import android.os.SystemClock
import com.welbefen.startup.core.LogUtil
import com.welbefen.startup.initializer.StartupException
import com.welbefen.startup.record.ReportManager
import com.welbefen.startup.record.StartupRecorder
import com.welbefen.startup.record.UserIdSource
import startup.StartupCallback
import startup.StartupDispatcher
import startup.StartupSortWrapper
import startup.StartupTask
import startup.classKey
import startup.taskKey
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * One start-up run: the builder's tasks, sorted by their dependencies, handed to a StartupDispatcher.
 */
class StartupManager private constructor(
    private val context: Context,
    private val tasks: List<StartupTask<*>>,
    private val callback: StartupCallback?
) {
    /**
     * Both stay null until start, so await and notifyReady do nothing when called before it.
     */
    private var dispatcher: StartupDispatcher? = null
    private var latch: CountDownLatch? = null

    fun start(): StartupManager {
        val sorted = sort(tasks)
        val recorder = StartupRecorder().apply { setStartTime(SystemClock.uptimeMillis()) }
        // Counts only tasks that need await and are not run on the main thread; with none, the
        // latch starts at zero and await returns at once.
        latch = CountDownLatch(tasks.count { it.needAwait() && !it.callOnMainThread() })
        dispatcher = StartupDispatcher(context, MAX_REQUESTS, startup.StartupManager.instance.ioExecutor,
            sorted, recorder, latch, callback).also {
            it.onStart()
            it.dispatch()
        }
        return this
    }

    /** Waits for the background tasks that need await. */
    fun await(timeoutMillis: Long = 10_000L) {
        // Returns once the timeout passes even if tasks are still running, without telling the
        // caller which of the two happened.
        latch?.await(timeoutMillis, TimeUnit.MILLISECONDS)
    }

    /** The app is ready: tasks held back by the background limit get another pass. */
    fun notifyReady() {
        dispatcher?.dispatch()
    }

    class Builder {
        private val tasks = mutableListOf<StartupTask<*>>()
        private var callback: StartupCallback? = null

        fun setCallback(callback: StartupCallback?): Builder = apply { this.callback = callback }

        /**
         * A disabled task is never added, so sort treats any dependency on it as already done.
         */
        fun addTask(task: StartupTask<*>): Builder = apply { if (task.isEnabled()) tasks.add(task) }

        /**
         * Copies the list, so tasks added to the builder later do not reach this manager.
         */
        fun attach(context: Context): StartupManager = StartupManager(context, tasks.toList(), callback)
    }

    companion object {
        /**
         * The processor count, but never below 2; it is handed to the dispatcher with every run.
         */
        private val MAX_REQUESTS = maxOf(2, Runtime.getRuntime().availableProcessors())

        fun init(appName: String, appVersion: String, logPath: String, logLevel: LogUtil.LogLevel,
                 threshold: Int, userIdSource: UserIdSource?) {
            LogUtil.logLevel = logLevel
            ReportManager.initialize(appName, appVersion, logPath, threshold, userIdSource)
        }

        /** Hands the recorded start-up costs to the report upload. */
        fun flush() {
            ReportManager.scheduleUpload()
        }

        /**
         * Orders the tasks so that each comes after its dependencies (given order kept otherwise).
         * Dependencies that are not in this run count as done.
         */
        internal fun sort(tasks: List<StartupTask<*>>): StartupSortWrapper {
            // LinkedHashMap keeps the builder's order, which decides the order among tasks that
            // are ready at the same time; a second task with the same key throws.
            val taskMap = LinkedHashMap<String, StartupTask<*>>()
            tasks.forEach {
                val key = it.taskKey()
                if (taskMap.put(key, it) != null) throw StartupException("duplicate start-up task $key")
            }
            val children = HashMap<String, MutableList<String>>()
            val pending = HashMap<String, Int>()
            // Dependencies are turned into keys, those outside this run and repeats are dropped,
            // and the count left is both the task's pending number and the value its state is
            // reset to; each dependency lists the task as a child.
            taskMap.forEach { (key, task) ->
                val deps = task.dependencies().mapNotNull { classKey(it) }.filter { taskMap.containsKey(it) }.distinct()
                pending[key] = deps.size
                task.resetState(deps.size)
                deps.forEach { children.getOrPut(it) { mutableListOf() }.add(key) }
            }
            val sorted = ArrayList<StartupTask<*>>(taskMap.size)
            // Starts from the tasks with nothing pending, in given order; each task taken lowers
            // its children's counts and queues any that reach zero. Example: A, B needing A, C
            // needing A and B gives ready [A]; after A, B is at 0 and C at 1; after B, C reaches
            // 0; order A, B, C.
            val ready = ArrayDeque(taskMap.keys.filter { pending[it] == 0 })
            while (ready.isNotEmpty()) {
                val key = ready.removeFirst()
                sorted.add(taskMap.getValue(key))
                children[key]?.forEach { child ->
                    val left = pending.getValue(child) - 1
                    pending[child] = left
                    if (left == 0) ready.addLast(child)
                }
            }
            // Tasks in a cycle, or behind one, never reach zero, so fewer tasks get sorted; the
            // message lists every task still waiting, including those only downstream of the
            // cycle.
            if (sorted.size != taskMap.size) {
                throw StartupException("start-up tasks depend on each other in a cycle: " +
                    taskMap.keys.filter { pending.getValue(it) > 0 })
            }
            return StartupSortWrapper(sorted, taskMap, children)
        }
    }
}
