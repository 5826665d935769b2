/*
 * Records startup task timings into a daily log file and later uploads an aggregated report. Task
 * completions and the all-tasks summary arrive through onTaskComplete and onAllTasksComplete,
 * which pass the work to the startup IO executor. writeTaskRecord adds slow or failed tasks to the
 * shared taskDetails array, and every event becomes one line through writeLog. initialize must run
 * first so the log path, threshold and metadata are set; scheduleUpload then serializes
 * taskDetails and the accumulated totals under the taskDetails lock and posts them through
 * RetrofitManager.
 */
package com.welbefen.startup.record

import android.os.Build
import android.util.Log
import com.welbefen.network.BaseModel
import api.ReportService
import com.welbefen.network.RetrofitManager
import com.welbefen.startup.core.LogUtil
import startup.StartupTask
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import startup.StartupManager
import startup.taskKey
import startup.taskName
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 启动耗时上报
 */
object ReportManager {

    private const val LOG_TAG = "SWStartup"

    //慢任务阈值
    private var slowTaskThreshold: Int = 0

    /**
     * Read through the userId property at upload time, not at initialize time.
     */
    private var userIdSource: UserIdSource? = null

    //总耗时（包含任务耗时）
    @Volatile
    var totalCostTime: Long = 0

    //主线程耗时
    @Volatile
    var mainThreadCostTime: Long = 0

    /**
     * 记录任务性能数据
     */
    private val taskDetails: JSONArray = JSONArray()

    /**
     * Stays empty until initialize gets a non-empty path; while it is empty, logFile yields null
     * and writeLog drops every line.
     */
    private var logBasePath = ""
    private var appName = ""
    private var appVersion = ""
    private val serverUrl get() = com.valvovia.common.ApiUrls.apiBaseUrl
    private var appFirstStartTime = ""

    /**
     * Cached app_startup directory under logBasePath, created on first access and reused
     * afterwards.
     */
    private var startupLogDir: File? = null

    /**
     * Falls back to 0 when no user id source was given or it returns null.
     */
    private val userId: Int
        get() = userIdSource?.getUserId() ?: 0

    /**
     * Every task record, summary line and upload runs on this executor, off the caller's thread.
     */
    private val executor get() = StartupManager.instance.ioExecutor

    /**
     * Resolves today's file, app_startup_<yyyy-MM-dd>.log, and returns null when no base path is
     * set, the directory is missing, or any step throws.
     */
    private val logFile: File?
        get() {
            try {
                if (logBasePath.isEmpty()) {
                    return null
                }
                if (startupLogDir == null) {
                    startupLogDir = File(logBasePath, "app_startup")
                    if (startupLogDir?.exists() == false) {
                        startupLogDir?.mkdirs()
                    }
                }
                // Covers mkdirs failing, since no file can be created without an existing
                // directory.
                if (null == startupLogDir || startupLogDir?.exists() == false) {
                    return null
                }
                val file = File(
                    startupLogDir,
                    "app_startup_" + getDateFormat().format(Date()) + ".log"
                )
                // A missing file means the first write of a new day, which is the only point where
                // cleanup runs.
                if (!file.exists()) {
                    //产生新的日期的log文件是删除过期的log文件(只保留最近3天的数据)
                    if (startupLogDir?.list()?.count() ?: 0 >= 3) {
                        // Only reached when the directory already holds three or more entries; the
                        // removal itself goes by age, not by count.
                        deleteExpiredLogs(startupLogDir!!)
                    }
                    file.createNewFile()
                }
                return file
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Both formatters are created on first use and then shared by every caller.
     */
    private val dateFormatter by lazy { createDateFormat() }
    private val timeFormatter by lazy { createDateTimeFormat() }
    fun getDateFormat(): SimpleDateFormat {
        return dateFormatter
    }
    fun getTimeFormat(): SimpleDateFormat {
        return timeFormatter
    }

    private fun createDateTimeFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    }

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    }

    /**
     * 所有任务执行完毕上报
     */
    fun onAllTasksComplete(allCostTime: Long, mainThreadTime: Long) {
        LogUtil.debug("Mission Accomplish!!")
        // Totals add up across calls rather than being replaced, and these sums are what
        // uploadReports sends; the per-call values only go to the log line.
        totalCostTime += allCostTime
        mainThreadCostTime += mainThreadTime
        // 汇总上报启动过程
        executor.execute {
            sendSummaryReport(allCostTime, mainThreadTime)
        }
    }

    /**
     * 任务执行完毕
     * 启动任务开启后会被调用启动结果，任务错误也会被调用
     */
    fun onTaskComplete(task: StartupTask<*>, costTime: Long) {
        LogUtil.debug("task complete:  " + task.taskName() + " ---- costTime:" + costTime + "ms")
        // Recording happens on the executor, so it can finish after this method returns.
        executor.execute { writeTaskRecord(costTime, task) }
    }

    /**
     * 初始化
     *
     * @para appName 应用名称，用于区分用户应用
     * @param appVersion 应用版本，区分
     * @param logPath 日志输出文件路径
     * @param threshold 任务耗时阈值，大于阈值的任务，记录到任务详情里，否则不记录
     * @param userIdSource 应用部分数据访问接口
     */
    fun initialize(
        appName: String,
        appVersion: String,
        logPath: String,
        threshold: Int,
        userIdSource: UserIdSource?
    ) {
        this.appName = appName
        this.appVersion = appVersion
        this.slowTaskThreshold = threshold
        this.userIdSource = userIdSource
        // Captures the moment initialize runs, as yyyy-MM-dd HH:mm:ss, and sends it unchanged with
        // each report.
        this.appFirstStartTime = getTimeFormat().format(System.currentTimeMillis())
        // An empty logPath leaves any previously set base path in place.
        if (logPath.isNotEmpty()) {
            logBasePath = logPath
        }
    }

    fun scheduleUpload() {
        // Nothing is queued when the API base URL is empty.
        if (serverUrl.isEmpty()) {
            return
        }
        executor.execute { uploadReports() }
    }

    /**
     * 写入单个任务记录
     */
    private fun writeTaskRecord(costTime: Long, task: StartupTask<*>) {
        try {
            // The taskDetails lock keeps appends from mixing with uploadReports serializing the
            // same array.
            synchronized(taskDetails) {
                // A negative cost marks a failed task and is always kept. With a threshold of 50,
                // an 80 ms task is stored, while a 20 ms task only reaches the log file.
                if (costTime >= slowTaskThreshold || (costTime < 0)) {
                    val taskObj = JSONObject().apply {
                        put("name", task.taskKey())
                        put("costTime", costTime)
                        // Stored as 1 or 0 depending on callOnMainThread.
                        put("mainThread", if (task.callOnMainThread()) 1 else 0)
                    }
                    taskDetails.put(taskObj)
                }
                // 即时写入日志
                val logObj = JSONObject()
                // Failed tasks log their name under taskError with no cost; others log
                // taskComplete plus costTime.
                if (costTime < 0) {
                    logObj.put("taskError", task.taskName())
                } else {
                    logObj.put("taskComplete", task.taskName())
                    logObj.put("costTime", costTime)
                }
                writeLog(logObj.toString())
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Only appends a log line with this call's totals; no network request is made here.
     */
    private fun sendSummaryReport(allCostTime: Long, mainThreadTime: Long) {
        try {
            val aggregate = JSONObject().apply {
                put("allTaskComplete", allCostTime)
                put("mainThreadTime", mainThreadTime)
            }
            writeLog(aggregate.toString())
        } catch (e: Exception) {
        }
    }
    /**
     * 执行上报
     */
    private fun uploadReports() {
        try {
            // The lock is held across building the JSON and the RetrofitManager.request call, so
            // no task record is added while the report is being built.
            synchronized(taskDetails) {
                // 构造元数据
                val details = ReportJsonBuilder.buildReport(
                    appName, appVersion, appFirstStartTime,
                    createDateTimeFormat().format(System.currentTimeMillis()),
                    userId, JSONObject().apply {
                        put("totalCostTime", totalCostTime)
                        put("mainThreadCostTime", mainThreadCostTime)
                        // The live array is placed here; buildReport serializes it to text, which
                        // fixes the entries present at that moment.
                        put("taskDetail", taskDetails)
                    })

                // 构建上报数据结构
                val postData = JSONObject().apply {
                    // The body has the shape {"data":[details]}, a one-element array.
                    put("data", JSONArray().put(details))
                }
                // The JSON text is sent as a text/plain body.
                val requestBody = postData.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                // Posts to serverUrl plus /api/add/report; the three callbacks only log the
                // outcome.
                RetrofitManager.request(
                    ReportService::class.java,
                    { report(serverUrl + "/api/add/report", requestBody) },
                    onSuccess = { response -> onUploadSuccess(response) },
                    onFailed = { response -> onUploadFailure(response) },
                    onError = { ex -> onUploadException(ex) }
                )
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, e.toString())
        }
    }


    /**
     * 删除超过3天的日志
     */
    private fun deleteExpiredLogs(logDir: File) {
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
        val expireTime = 3 * 24 * 60 * 60 * 1000L // 3天的毫秒数
        // walk() visits the directory itself and everything under it; each entry last modified
        // longer ago than the limit is deleted.
        logDir.walk().forEach { file ->
            if (System.currentTimeMillis() - file.lastModified() > expireTime) {
                file.delete()
            }
        }
    }

    /**
     * 格式化日志行
     */
    private fun formatLogLine(content: String): String {
        val timeStr = getTimeFormat().format(System.currentTimeMillis())
        val systemInfo = "Android-${Build.VERSION.SDK_INT}"
        // Produces lines of the form [time:<yyyy-MM-dd
        // HH:mm:ss>][system:Android-<SDK>][detail:<content>].
        return "[time:$timeStr][system:$systemInfo][detail:$content]"
    }

    /**
     * 写入日志内容
     */
    @Synchronized
    fun writeLog(content: String) {
        try {
            //生成日志路径+日志文件
            val finalLogFile = logFile ?: return
            val newLine = System.getProperty("line.separator")
            // Opens the file in append mode for each call and closes it through use, so each call
            // adds exactly one line at the end.
            BufferedWriter(FileOutputStream(finalLogFile, true).writer(), 8192).use { writer ->
                writer.write(formatLogLine(content))
                writer.write(newLine)
                writer.flush()
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG,e.toString())
            e.printStackTrace()
        }
    }
    private fun onUploadSuccess(it: BaseModel<*>) {
        // Code 0 counts as success; any other code is logged together with the server message.
        if (it.code == 0) {
            LogUtil.info("report success")
        } else {
            LogUtil.info("report error:" + (it.code).toString() + ", " + it.msg)
        }
    }

    private fun onUploadFailure(it: BaseModel<*>) {
        LogUtil.info("report error")
    }

    private fun onUploadException(it: Exception) {
        LogUtil.info("report error: " + (it.toString()) + "\n" + it.stackTraceToString())
    }
}
