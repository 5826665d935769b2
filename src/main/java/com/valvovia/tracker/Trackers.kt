/*
 * Collects analytics events and uploads them in batches. sendTrackData turns each event object
 * into a TrackerData record and holds it in the in-memory cacheTrackList or in TrackStorage. post
 * writes JSON to a temporary text file and hands it to the upload service. A Timer started from
 * init through startFailTrackCheck calls sendFailedTrackData once per retry interval to resend
 * whatever is still queued; realtime events are also posted at once and leave the queue only after
 * a successful upload. ActivityCallbacks counts started activities to track foreground and
 * background, and emits AppOpen and AppFinish events. init must run first, because every send and
 * upload path returns early while trackerConfig is null.
 */
package com.valvovia.tracker

import app.account.AppPreferences
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper

import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.valvovia.common.CommonParams
import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.TrackerData
import com.valvovia.tracker.util.TrackerMto
import com.valvovia.upload.UploadResult
import com.valvovia.upload.UploadType

import device.ActiveNetwork
import device.util.DateFormatter
import logger.SwLogger
import executor.ExecutorProvider

import java.io.FileWriter
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.random.Random

import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource

import org.json.JSONObject

object Trackers {

    const val TAG = "Trackers"

    private const val MASK = 0xffffffffL

    private const val IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH"
    private const val FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME"
    var trackStorage: TrackStorage? = null
    /**
     * Read once when the object is initialised, so setFirstLaunch changes what the next process
     * sees, not this value.
     */
    val isFirstLaunch: Boolean =
        AppPreferences.storeHolder.value.getBoolean(IS_FIRST_LAUNCH, true)
    var trackerConfig: TrackerConfig? = null
        private set

    private val callbacks = ArrayList<ForegroundCallback>()

    /**
     * Number of started but not yet stopped activities. It is seeded by init and moved by
     * ActivityCallbacks; a value of zero or less means the app is in the background.
     */
    private var foregroundCount = 0

    private var timer: Timer? = null

    private var timerTask: TimerTask? = null

    /**
     * Per-process copy of isFirstLaunch that sendStart clears after the first AppOpen, so only one
     * AppOpen per process carries the first-launch flag.
     */
    private var innerFirstLaunch = isFirstLaunch

    private var isDebug = false

    /**
     * In-memory queue of events not sent to TrackStorage. Entries stay here until an upload
     * succeeds or the list is trimmed by sendFailedTrackData.
     */
    private val cacheTrackList = CopyOnWriteArrayList<TrackerData>()

    /**
     * Built once per process from the current milliseconds as a decimal string, followed by the 12
     * characters at indices 8 to 20 of the Hex-encoded UUID text. Every event sent in this process
     * carries it.
     */
    private val trackerId =
        System.currentTimeMillis().toString() +
                Hex.encodeHexString(UUID.randomUUID().toString().toByteArray(Charsets.UTF_8))
                    .substring(8, 20)

    /**
     * Guards startFailTrackCheck so two concurrent callers cannot each cancel and build a timer.
     */
    private val starting = AtomicBoolean(false)

    internal var requestFailed = false

    /**
     * Set by the timer task on every tick; checkTimer compares against it to notice a timer that
     * has stopped firing.
     */
    internal var lastTimer = 0L

    var isBackground = true
        private set

    private fun cancelTimer() {
        // 取消定时器中的任务
        timerTask?.cancel()
        // Nulling the fields lets startFailTrackCheck install a fresh Timer, since a cancelled
        // java.util.Timer cannot schedule again.
        timerTask = null
        // 将任务从定时器中移除
        timer?.run {
            cancel()
            purge()
        }
        timer = null
    }

    private fun checkTimer() {
        // Zero means the timer has not ticked yet, so it cannot be judged stalled.
        if (lastTimer > 0) {
            trackerConfig?.apply {
                val interval =
                    if (retryInterval > 0) retryInterval else TrackerConstants.DEFAULT_RETRY_INTERVAL
                // The timer is restarted when no tick happened for 1.5 intervals; for example,
                // with retryInterval 30 the limit is 45000 ms since the last tick.
                if (System.currentTimeMillis() - lastTimer > interval * 1000 * 1.5) {
                    startFailTrackCheck()
                }
            }
        }
    }

    // 高32位为毫秒时间, 低32位取纳秒时间
    private fun getId(): Long {
        // The shifted millisecond value fills the upper half and nanoTime masked with MASK fills
        // the lower half, which is all zero after the shift, so the OR just joins them. The result
        // is the storage key for one stored event.
        return (System.currentTimeMillis() shl 32) or (System.nanoTime() and MASK)
    }

    @JvmStatic
    fun getInstance(): Trackers = Trackers

    private fun getResponseBody(response: Response?): String? {
        if (response == null) return null
        var charset: Charset = Charset.forName("UTF-8")
        val body: ResponseBody = response.body ?: return null
        val source: BufferedSource = body.source()
        try {
            source.request(Long.MAX_VALUE) // Buffer the entire body.
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val buffer: Buffer = source.buffer
        val contentType: MediaType? = body.contentType()
        if (contentType != null) {
            try {
                charset = contentType.charset(charset) ?: charset
            } catch (e: UnsupportedCharsetException) {
                e.printStackTrace()
            }
        }
        val clone = buffer.clone()
        return clone.readString(charset)
    }

    private fun getTrackInfo(obj: Any): Track? {
        val clazz = obj.javaClass
        return if (clazz.isAnnotationPresent(Track::class.java)) {
            clazz.getAnnotation(Track::class.java)
        } else {
            throw IllegalArgumentException("对象没有标注@Track, 不能作为埋点发送")
        }
    }

    /**
     * Builds the batch body as one JSON object per line. Records still carrying md_userid "0" are
     * rewritten in place with the current uid before serialising, so events queued before a uid
     * existed are sent under it. The returned list is a snapshot of exactly what went into the
     * body, so the success callback removes only those records and not ones added during the
     * upload.
     */
    private fun makeExtInfo(
        trackerConfig: TrackerConfig,
        trackDataList: List<TrackerData>
    ): Pair<String, List<TrackerData>> {
        val sb = StringBuilder()
        val cacheList: MutableList<TrackerData> = mutableListOf()
        for (trackerData in trackDataList) {
            cacheList.add(trackerData)
            if (trackerData.md_userid == "0") {
                trackerData.md_userid = trackerConfig.getUid()
            }
            val str = GsonUtils.toJson(trackerData)
            sb.append(str).append("\n")
        }
        val result = sb.toString()
        return Pair(result, cacheList)
    }

    private fun makeUrl(url: String, paramsMap: Map<String, String?>?): String {
        if (url.isEmpty()) {
            throw IllegalAccessError("URL为空")
        }
        val sb = StringBuilder()
        val list = Uri.parse(url).queryParameterNames
        if (list.isNotEmpty()) {
            sb.append(url).append("&")
        } else {
            if (url[url.length - 1] != '?')
                sb.append(url).append("?")
        }
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (entry in paramsMap.entries) {
                val key = entry.key
                val value = entry.value ?: continue
                try {
                    if (sb.lastIndexOf("?") != sb.length - 1) {
                        sb.append("&")
                    }
                    sb.append(key).append("=")
                    val encode = URLEncoder.encode(value, "UTF-8")
                    sb.append(encode)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        }
        val result = sb.toString()
        return result
    }

    private fun object2Map(obj: Any?): java.util.HashMap<String, Any> {
        val map = java.util.HashMap<String, Any>()
        if (obj == null) return map
        if (obj is JSONObject) {
            for (key in (obj as JSONObject).keys()) {
                val value: Any = (obj as JSONObject).get(key)
                map[key.toString()] = value
            }
        } else if (obj is org.json.JSONObject) {
            for (key in (obj as org.json.JSONObject).keys()) {
                val value: Any = (obj as org.json.JSONObject).get(key)
                map[key.toString()] = value
            }
        } else {
            val fields = obj.javaClass.declaredFields
            try {
                for (field in fields) {
                    field.isAccessible = true
                    //object must be instance of class
                    if (field.name == "serialVersionUID") continue
                    map[field.name] = field[obj] ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return map
    }

    /**
     * 将json写入临时文件后上传, 上传结束后删除该文件
     *
     * @param json 上传的json
     */
    private fun post(
        json: String,
        success: (result: UploadResult) -> Unit,
        failed: () -> Unit
    ) {
        // An empty body or a missing config means nothing is uploaded and neither callback runs.
        if (json.isEmpty()) return
        val trackerConfig = trackerConfig ?: return
        // The file lands in the log folder under the configured directory as
        // [test_]event_log_<yyyyMMdd>_<digits>.txt. The range 0..10 has 11 elements, giving 11
        // random digits, so concurrent uploads on the same day get distinct files.
        val logFilePath: String = "${trackerConfig.getDirPath()}/log/".let {
            val fileTime: String = DateFormatter.format(dateType = "yyyyMMdd")
            val fileName = (if (trackerConfig.isDebuggable) "test_" else "") + "event_log_" + fileTime
            val randomStr = (0..10).joinToString("") {
                Random.nextInt(10).toString()
            }
            it + fileName + "_" + randomStr + ".txt"
        }
        try {
            FileUtils.createOrExistsFile(logFilePath)
            FileWriter(logFilePath).use { fw ->
                fw.flush()
                fw.write(json)
            }
        } catch (e: Exception) {
            // A failed write is logged and the upload is skipped.
            SwLogger.errorCaller("[Trackers] upload track create txt file failed: " + e.message)
            FileUtils.delete(logFilePath)
            // Returning here runs neither callback, so the caller's queued entries are kept and
            // retried on the next timer tick.
            return
        }
        // Success is judged by whether the result has a URL. The temporary file is deleted after
        // either outcome.
        UploadType.MAINDIAN.uploadAsync(logFilePath, {
            if (!it.hasUrl) {
                failed.invoke()
                SwLogger.errorCaller("[Trackers] upload track failed: " + it.exception.toString())
            } else {
                success.invoke(it)
                if (isDebug) {
                    SwLogger.debugCaller("[Trackers] upload track success")
                }
            }
            FileUtils.delete(logFilePath)
        })
    }

    /**
     * Synchronized because both the timer thread and flush can run it, and both trim and remove
     * from the same queues.
     */
    @Synchronized
    internal fun sendFailedTrackData() {
        val trackerConfig = trackerConfig ?: return
        with(cacheTrackList) {
            if (size > 0) {
                if (size > TrackerConstants.MAX_COUNT_RETAIN_IN_QUEUE) {
                    // Drops the oldest entries at the front until the in-memory queue is back at
                    // MAX_COUNT_RETAIN_IN_QUEUE.
                    while (size > TrackerConstants.MAX_COUNT_RETAIN_IN_QUEUE) {
                        removeAt(0)
                    }
                }
                // With uid "0" the method returns before the TrackStorage pass as well, so nothing
                // queued is uploaded until a uid is available.
                if (trackerConfig.getUid() == "0") {
                    return
                }
                try {
                    val (json, list) = makeExtInfo(trackerConfig, this)
                    json?.let {
                        post(it, {
                            removeAll(list.toSet())
                        }, {})
                    }
                } catch (e: Throwable) {
                    // Only an OutOfMemoryError while serialising empties the queue; other errors
                    // leave the entries for the next attempt.
                    if (e is OutOfMemoryError) {
                        clear()
                    }
                }
            }
        }
        trackStorage?.apply {
            val count = count()
            if (count > 0) {
                var deleteCount = 0
                // Storage is capped by deleting down to 30 once it holds more than 80 rows; for
                // example, a count of 100 calls removeLastN(70), while a count of 80 deletes
                // nothing.
                if (count > 80)
                    deleteCount = count - 30
                if (deleteCount > 0) {
                    removeLastN(deleteCount)
                }

                // Stored rows are removed by the ids returned with the JSON, and only after a
                // successful upload.
                getAllJson { ids, json ->
                    post(json, {
                        if (ids.isNotEmpty()) {
                            removeAll(ids)
                        }
                    }, {})
                }
            }
        }
    }

    private fun startFailTrackCheck() {
        // If another thread is already restarting the timer this call does nothing; the flag is
        // reset once the new timer is in place.
        if (starting.compareAndSet(false, true)) {
            cancelTimer()
            timerTask = object : TimerTask() {
                override fun run() {
                    lastTimer = System.currentTimeMillis()
                    // While an earlier request has failed and the device reports no network, the
                    // tick is skipped but lastTimer is still updated, so checkTimer does not treat
                    // the timer as stalled.
                    if (requestFailed &&
                        ActiveNetwork.getNetworkTypeName(Utils.getApp()) == "no_network"
                    ) {
                        return
                    }
                    sendFailedTrackData()
                }
            }
            val retryInterval = trackerConfig?.run {
                if (retryInterval > 0) retryInterval else TrackerConstants.DEFAULT_RETRY_INTERVAL
            } ?: TrackerConstants.DEFAULT_RETRY_INTERVAL
            // The first run comes one second after scheduling, then once per retry interval; for
            // example, retryInterval 30 gives a 30000 ms period.
            val delay = 1000
            val period = retryInterval * 1000
            val t = Timer()
            t.schedule(timerTask, delay.toLong(), period.toLong())
            timer = t
            starting.set(false)
        }
    }

    /**
     * @see ForegroundCallback
     */
    fun addForegroundCallback(callback: ForegroundCallback) {
        callbacks.add(callback)
    }

    fun removeForegroundCallback(callback: ForegroundCallback) {
        callbacks.remove(callback)
    }


    /**
     * 立即执行所有缓存的埋点
     */
    fun flush() {
        // Uploading does file I/O, so on the main thread the work is handed to the executor; on
        // other threads it runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorProvider.get().execute {
                sendFailedTrackData()
            }
        } else {
            sendFailedTrackData()
        }
    }

    /**
     * 埋点初始化
     *
     */
    fun init(config: TrackerConfig, activityCount: Int) {
        // Only the first call takes effect; later calls log an error and keep the original config
        // and callbacks.
        if (Trackers.trackerConfig != null) {
            SwLogger.errorCaller("[Trackers] Trackers has already been inited!")
            return
        }
        SwLogger.infoCaller("[Trackers] Trackers init")
        Trackers.trackerConfig = config
        Trackers.foregroundCount = activityCount
        isDebug = config.isDebuggable
        ActivityCallbacks().also {
            // activityCount is the number of activities already started when init runs. Those
            // activities have already passed onActivityStarted, so the foreground state and the
            // AppOpen event are set here instead.
            if (activityCount > 0) {
                isBackground = false
                it.sendStart(Utils.getApp())
            }
            Utils.getApp().registerActivityLifecycleCallbacks(it)
        }
        TrackerAtomManager.getInstance().init()
        // Starts the periodic retry timer, which sends whatever queued events exist.
        startFailTrackCheck()
        SwLogger.infoCaller(
            "[Trackers]  randomUUID:" + System.currentTimeMillis() +
                    Hex.encodeHexString(UUID.randomUUID().toString().toByteArray(Charsets.UTF_8))
                        .substring(8, 20)
        )
    }


    /**
     * 发送埋点数据, 是否实时上传与是否存储由@Track注解决定
     *
     * @param any 代表一次埋点的数据类, 该类需要拥有 @Track 注解
     */
    fun sendTrackData(any: Any) {
        // Event id, type, realtime and storage choice all come from the object's @Track
        // annotation.
        val track: Track? = getTrackInfo(any)
        track?.apply {
            sendTrackData(any, md_eid, md_etype.type, isRealTime, isStorage)
        }
    }

    fun setFirstLaunch() {
        with(AppPreferences.storeHolder.value) {
            putBoolean(IS_FIRST_LAUNCH, false)
            putLong(FIRST_LAUNCH_TIME, System.currentTimeMillis())
        }
    }

    /**
     * 发送埋点数据
     *
     * @param any        代表一次埋点的数据类, 该类需要拥有 @Track 注解
     * @param isRealTime 是否实时上传, 否则在下次上传的时候发送
     */
    fun sendTrackData(any: Any, isRealTime: Boolean) {
        val track: Track? = getTrackInfo(any)
        track?.apply {
            // The isRealTime parameter shadows the annotation member of the same name inside
            // apply, so the caller's value overrides the annotation while eid, type and isStorage
            // still come from it.
            sendTrackData(any, md_eid, md_etype.type, isRealTime, isStorage)
        }
    }

    /**
     * 发送埋点数据, 在下次上传的时候发送
     *
     * @param any 代表一次埋点的数据
     */
    fun sendTrackData(any: Any, eid: String, type: String) {
        sendTrackData(any, eid, type, false, false)
    }

    /**
     * 发送埋点数据
     *
     * @param any        代表一次埋点的数据
     * @param isRealTime 是否实时上传, 否则在下次上传的时候发送
     */
    fun sendTrackData(any: Any, eid: String, type: String, isRealTime: Boolean) {
        sendTrackData(any, eid, type, isRealTime, false)
    }

    /**
     * 发送埋点数据
     *
     * @param any        代表一次埋点的数据
     * @param isRealTime 是否实时上传, 否则在下次上传的时候发送
     * @param isStorage  是否先保存到TrackStorage
     */
    fun sendTrackData(any: Any, eid: String, type: String, isRealTime: Boolean, isStorage: Boolean) {
        // Without init nothing is recorded, not even into the in-memory queue.
        val trackerConfig = trackerConfig ?: return
        // 在主线程调用时放到子线程执行
        val r = r@{
            val now = System.currentTimeMillis()
            val sessionId = SessionManager.getSessionId()
            val uid: String = trackerConfig.getUid()

            val trackerData = TrackerData()
            trackerData.md_einfo = object2Map(any)
            trackerData.md_eid = eid
            trackerData.md_etype = type
            trackerData.md_etime = now.toString()
            trackerData.md_userid = uid
//              md_mod: app运动轨迹 1：前台 0：后台
            trackerData.md_mod = if (isBackground) "0" else "1"
            trackerData.md_session = sessionId
            trackerData.md_chk = TrackerMto.mto(now, uid, sessionId)
            trackerData.md_trackerid = trackerId
            trackerData.md_appname = "yaread"
            val commonParams = CommonParams
            trackerData.md_gaid = commonParams.getSmartId()
            trackerData.md_brand = Build.BRAND
            trackerData.md_atom = commonParams.buildCommonParams()
            val json: String? = GsonUtils.toJson(trackerData)
            if (json.isNullOrEmpty()) return@r
            if (isDebug) {
                SwLogger.debugCaller("[Trackers] json--> $json")
            }
            var key: Long = 0
            // Stored events are keyed by getId so the realtime success path can delete exactly
            // that row. All other events go to the in-memory queue.
            if (isStorage && trackStorage != null) {
                key = getId()
                trackStorage!!.saveOneJson(key, json)
            } else {
                cacheTrackList.add(trackerData)
            }
            // Non-realtime events, and any event while uid is "0", wait in the queue for the
            // timer's next sendFailedTrackData run.
            if (!isRealTime || uid == "0") {
                return@r
            }

            // Before a realtime upload, restarts the retry timer if it has missed more than 1.5
            // intervals.
            checkTimer()
            post(json, {
                // A non-zero key means the event went to TrackStorage; otherwise the same
                // TrackerData instance is removed from the in-memory queue.
                if (key > 0) {
                    trackStorage?.apply {
                        remove(key)
                    }
                } else {
                    cacheTrackList.remove(trackerData)
                }
            }, {})
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorProvider.get().execute(r)
        } else {
            r()
        }
    }

    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            SwLogger.warn(TAG, "onActivityCreated: ${activity.javaClass.name}")
        }

        override fun onActivityStarted(activity: Activity) {
            // Only the transition from zero started activities counts as coming to the foreground.
            // For example, starting A (0→1) fires it, starting B (1→2) does not, and stopping A
            // then B brings the count back to 0 in onActivityStopped.
            if (Trackers.foregroundCount <= 0) {
                isBackground = false
                // Returning from the background therefore also emits an AppOpen event, with the
                // first-launch flag "0".
                sendStart(activity) //最小化回来也算启动
                for (it in callbacks) {
                    it.onMoveToForeground(activity)
                }
                SwLogger.warn(TAG, "AppForeground: ${activity.javaClass.name}")
            }
            Trackers.foregroundCount++
        }

        override fun onActivityResumed(activity: Activity) {
            SessionManager.onPageShow(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            SessionManager.onPageHide(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            // Reaching zero marks the app as backgrounded, sends AppFinish and notifies the
            // registered foreground callbacks.
            Trackers.foregroundCount--
            if (Trackers.foregroundCount <= 0) {
                isBackground = true
                sendTrackData(AppFinish())
                for (it in callbacks) {
                    it.onMoveToBackground(activity)
                }
                SwLogger.warn(TAG, "AppBackground: ${activity.javaClass.name}")
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            SwLogger.warn(TAG, "onActivityDestroyed: ${activity.javaClass.name}")
        }

        fun sendStart(context: Context) {
            // The notification-permission state is sent as 1 or 0 with every AppOpen.
            val isOpenPush =
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            val notification = if (isOpenPush) 1 else 0
            // Only the first AppOpen in a process whose stored IS_FIRST_LAUNCH was still true
            // sends "1"; the flag is cleared right away so later opens send "0".
            if (Trackers.innerFirstLaunch) {
                innerFirstLaunch = false
                sendTrackData(AppOpen("1", notification, "other"))
            } else {
                sendTrackData(AppOpen("0", notification, "other"))
            }
        }

    }
}
