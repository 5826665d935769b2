/*
 * Collects per-task costs for one startup run and measures main-thread time from a start mark to
 * an optional end mark, then prints both through LogUtil as a table. Tasks are keyed by taskKey,
 * so recording the same key again replaces the earlier entry.
 */
package com.welbefen.startup.record

import android.os.SystemClock
import com.welbefen.startup.core.LogUtil
import startup.StartupTask
import startup.taskKey
import startup.taskName

class StartupRecorder() {

    private var startTime: Long = 0

    /**
     * Null means the run is still in progress, and getMainThreadTime then measures up to the
     * current time.
     */
    private var endTime: Long? = null

    val tasks = mutableMapOf<String, CostTimeModel>()

    fun getEndTime(): Long? = endTime

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun setEndTime(endTime: Long?) {
        this.endTime = endTime
    }

    fun recordTask(task: StartupTask<*>, time: Long) {
        this.tasks[task.taskKey()] = CostTimeModel(task.taskName(), time)
    }

    fun printSummary() {
        // Returns without building anything unless the log level is at least INFO.
        if (LogUtil.logLevel < LogUtil.LogLevel.INFO) return
        val builder = StringBuilder()
        builder.append("SWStartup costTime:").append("\n")
            .append("|=================================================================")
        for (model in tasks.values) {
            builder.append("\n").append("|      Startup Name       |   ${model.name}")
                .append("\n").append("| ----------------------- | --------------------------------------")
                .append("\n").append("|       Cost Times        |   ${model.costTime} ms").append("\n")
                .append("|=================================================================")
        }
        // The sum of recorded task costs, not elapsed time.
        val totalCostTime = tasks.values.sumOf { item -> item.costTime }
        builder.append("\n").append("|   mainThreadCostTime    |   ${getMainThreadTime()} ms")
            .append("\n").append("| ----------------------- | --------------------------------------")
            .append("\n").append("| Total Cost Times |   ${totalCostTime} ms").append("\n")
            .append("|=================================================================")
        LogUtil.info(builder.toString())
    }

    fun getTotalTaskCost(): Long {
        return tasks.values.sumOf { item -> item.costTime }
    }

    fun getMainThreadTime(): Long {
        // Falls back to SystemClock.uptimeMillis when endTime is null. For example, a start of
        // 1000 with no end and a current time of 1600 gives 600. startTime has to come from the
        // same clock for the difference to mean anything.
        return (endTime ?: SystemClock.uptimeMillis()) - startTime
    }

}
