/*
 * Runs one startup task: it times create with uptime milliseconds, records the cost, and reports
 * completion to the dispatcher and to ReportManager. If create throws, the task is recorded with
 * cost -1 and still completed with a null result, so dependants and counters still advance.
 */
package startup

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.welbefen.startup.core.LogUtil
import com.welbefen.startup.record.ReportManager
import com.welbefen.startup.record.StartupRecorder
import startup.StartupTask

/**
 * 封装任务的runnable
 * @property context Context
 * @property startupTask StartupTask<*>
 * @property dispatchManager DispatchManager
 * @property costTimeCalculator StartupRecorder
 * @constructor
 */
class TaskRunnable(
    private val context: Context,
    private val startupTask: StartupTask<*>,
    private val dispatchManager: DispatchManager,
    private val costTimeCalculator: StartupRecorder
) : Runnable {


    override fun run() {
        // completed prevents a second completion: if onTaskComplete or the later report throws,
        // the catch block logs the error and returns.
        var completed = false
        try {
            LogUtil.log("task start:  ${startupTask.taskName()} ---- on Thread:${Thread.currentThread().name}")

            val startTime = SystemClock.uptimeMillis()
            val result = startupTask.create(context)
            //代码执行结束
            val costTime = SystemClock.uptimeMillis()-startTime
            costTimeCalculator.recordTask(startupTask, costTime)

            //任务结束和结果抛出
            completed = true
            dispatchManager.onTaskComplete(startupTask, result)

            ReportManager.onTaskComplete(startupTask, costTime)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logError("task error:  ${startupTask.taskName()};\n${Log.getStackTraceString(e)}")
            if (completed) return
            // A cost of -1 is recorded for a task whose create threw.
            costTimeCalculator.recordTask(startupTask, -1)

            //任务结束和结果抛出
            dispatchManager.onTaskComplete(startupTask, null)

            ReportManager.onTaskComplete(startupTask, -1L)
        }
    }
}
