/*
 * Runs sorted startup tasks from a waiting queue. Main-thread tasks go to the main looper, and
 * other tasks are capped at maxRequests running at once. onStart creates the counters before
 * dispatching. Each TaskRunnable reports back through onTaskComplete, which passes the result to
 * children, finishes the task and may dispatch again. finishTask decrements the counters and
 * releases the optional latch for awaited background tasks. When nothing is left unfinished, it
 * reports totals and invokes the project callback on the main thread.
 */
package startup

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import com.welbefen.startup.core.LogUtil
import com.welbefen.startup.record.ReportManager
import com.welbefen.startup.record.StartupRecorder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import startup.StartupCallback
import startup.StartupTask

class StartupDispatcher(
    private val context: Context,
    private val maxRequests: Int,
    private val defaultExecutor: Executor,
    sortWrapper: StartupSortWrapper,
    private val costTimeCalculator: StartupRecorder,
    private val awaitCountDownLatch: CountDownLatch?,
    private val projectCallback: StartupCallback?
) : DispatchManager {

    private val mainExecutor = StartupManager.instance.mainExecutor
    /**
     * Counts tasks held back in the latest pass only because the running cap was reached;
     * onTaskComplete reads it to decide whether to dispatch again.
     */
    private var waitingTaskCount = 0

    /**
     * 未完成的任务数
     */
    private var unfinishedTaskCount: AtomicInteger? = null

    /**
     * 正在运行的任务数
     */
    private var runningTaskCount: AtomicInteger? = null

    /**
     * 开始时间
     */
    private var startUptime:Long = 0L

    /**
     * 准备要执行的队列
     */
    private var waitingTasks = ArrayDeque(sortWrapper.allTask)
    /**
     * taskMap resolves keys to tasks, and childrenMap lists the dependent task keys for each task
     * key.
     */
    private val taskMap = sortWrapper.allTaskMap
    private val childrenMap = sortWrapper.childrenTaskMap

    /**
     * Synchronized so that concurrent completions cannot iterate and remove from waitingTasks at
     * the same time. Tasks whose state is not 0 stay queued for a later pass.
     */
    @Synchronized
    override fun dispatch() {
        if (waitingTasks.isEmpty()) {
            return
        }
        // Reset on each pass so the count reflects only tasks still blocked by the cap.
        waitingTaskCount = 0
        val iterator = waitingTasks.iterator()
        while (iterator.hasNext()) {

            val task = iterator.next()

            //不是开始状态，跳过
            if (task.state() != 0) continue

            val taskRunnable = TaskRunnable(context, task, this, costTimeCalculator)

            val callOnMain = task.callOnMainThread()
            // Main-thread tasks bypass both the maxRequests cap and runningTaskCount.
            if (callOnMain) {
                iterator.remove()
                task.updateState()

                //是主线程，则直接运行
                if (Thread.currentThread() == Looper.getMainLooper().thread) {
                    // On the main thread the task runs synchronously while this dispatcher's lock
                    // is still held.
                    taskRunnable.run()
                } else {
                    mainExecutor.execute(taskRunnable)
                }
                continue
            }

            // A null counter, before onStart or with an empty queue, reads as 0.
            val currentTaskNum = runningTaskCount.let { it?.get() ?: 0 }
            // Example: with maxRequests 4 and four tasks running, a fifth background task stays
            // queued and raises waitingTaskCount.
            if (currentTaskNum < maxRequests) {
                iterator.remove()
                task.updateState()
                runningTaskCount?.incrementAndGet()

                // A task's own executor takes precedence over defaultExecutor.
                val exec = task.executor() ?: defaultExecutor
                exec.execute(taskRunnable)

            } else {
                LogUtil.log("runningTask num>$maxRequests,wait for next run:${task.taskName()}")
                waitingTaskCount++
            }

        }
    }


    /**
     * Called from TaskRunnable on whichever thread ran the task, with a null result if create
     * threw.
     */
    override fun onTaskComplete(completeTask: StartupTask<*>, result: Any?) {
        //本任务的子任务设置父任务结果
        var collector: ChildTaskCollector? = null
        var hasChildTask = false
        childrenMap[completeTask.taskKey()]?.let { children ->
            children.forEach { key ->
                taskMap[key]?.also {
                    // A parent that waits for its children collects them instead of notifying
                    // them, and receives the collector through onChildTasksCollected; the
                    // collector stays null if no child key resolves.
                    if (completeTask.waitChildrenComplete()) {
                        if (collector == null) {
                            collector = ChildTaskCollector(completeTask, this)
                        }
                        collector?.addChildTask(it)
                    } else {
                        // Otherwise each child receives the parent's result and advances its
                        // state, which may make it eligible in the next dispatch pass.
                        it.onDependencyComplete(completeTask, result)
                        it.updateState()
                        hasChildTask = true
                    }
                }
            }
            completeTask.onChildTasksCollected(collector)
        }

        if (!completeTask.waitChildrenComplete()) {//不是等待子任务完成版本的，直接走结束；是等待子任务完成的，在子任务完成时手动结束
            //任务结束
            finishTask(completeTask)
        }

        // Dispatch again if children were released, or if a background task freed a slot while
        // others waited for one; a main-thread completion frees no slot.
        if (hasChildTask || (!completeTask.callOnMainThread() && synchronized(this) { waitingTaskCount > 0 })) {
            dispatch()
        }
    }

    override fun onStart() {
        startUptime = SystemClock.uptimeMillis()
        if(waitingTasks.isNotEmpty()) {
            // The counters are created only for a non-empty queue; otherwise they stay null.
            unfinishedTaskCount = AtomicInteger(waitingTasks.size)
            runningTaskCount = AtomicInteger(0)
        }
    }

    private fun finishTask(completeTask: StartupTask<*>) {
        runningTaskCount.let {
            // Only background tasks were added to runningTaskCount, so only they release a slot.
            if (!completeTask.callOnMainThread()) {
                it?.decrementAndGet()
            }
        }
        if (completeTask.needAwait()) {
            //等待完成的主线程任务不计入子任务的
            if (!completeTask.callOnMainThread()) {
                awaitCountDownLatch?.countDown()
            }
        }

        // A null counter yields 0 here, which also leads to the completion report.
        val unfinishedTask = unfinishedTaskCount.let {
            it?.decrementAndGet() ?:0
        }

        // Example: with three tasks the count goes 2, 1, 0, so the summary and the callback run
        // once, after the last task finishes.
        if (unfinishedTask == 0) {
            //上报所有任务完成结果
            ReportManager.onAllTasksComplete(
                costTimeCalculator.getTotalTaskCost(),
                costTimeCalculator.getMainThreadTime()
                )

            costTimeCalculator.printSummary()

            if (projectCallback != null) {
                val costTimeModels = costTimeCalculator.tasks.values.toList()
                //回调都在主线程触发
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // The cost records are copied to a list before the callback, including when it
                    // is posted to the main thread.
                    projectCallback.onAccomplished(costTimeCalculator.getMainThreadTime(), costTimeModels)
                } else {
                    mainExecutor.execute { projectCallback.onAccomplished(costTimeCalculator.getMainThreadTime(),costTimeModels)}
                }
            }
        }

    }
}
