/*
 * Registers this component's startup work and keeps user identity in step across the tracking and
 * analytics code. The create task initializes common params, the trackers with their
 * database-backed storage, and the uid provider, and each of the last two is stored in companion
 * fields. The later startup task fetches remote config and initializes TikTokAnalytics only when
 * both ids are present. Login, logout and restore tasks all route through saveLoginInfo, which
 * pushes the uid into the stored tracker config, the uid provider, CommonParams, preferences and
 * analytics. The companion fields stay null until the create task has run.
 */
package com.valvovia.canread.component

import android.content.Context
import android.os.Build
import app.analytics.TikTokAnalytics
import app.api.PixelApi
import com.blankj.utilcode.util.ActivityUtils
import com.valvovia.canread.net.service.TtConfigModel
import com.valvovia.common.CommonParams
import com.valvovia.plugin.event.pixel.PixelEventManager
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.tracker.TrackStorage
import com.valvovia.tracker.TrackerConfig
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.welbefen.network.BaseModel
import com.welbefen.network.TryStrategy
import com.welbefen.network.RetrofitManager
import identity.UidManager
import logger.SwLogger
import app.account.AppPreferences
import startup.ComponentTask
import startup.StartupTask
import supplier.UidSupplier
import track.TrackRecord
import java.util.ArrayList

class AtomComponent : ComponentBase() {
    override fun loginTask(loginInfo: LoginInfo): LoginStartupTask {
        return LoginStartupTask(loginInfo)
    }

    override fun logoutTask(): LogoutStartupTask {
        return LogoutStartupTask()
    }

    override fun startupTask(): StartupTask<Unit> {
        // Runs outside onCreate and makes one request, with a success callback, a failure
        // callback, an onError callback and TtConfigCallback as the retry handler.
        return ComponentTask.of(AtomComponent::class.java.canonicalName + ":startup", isFromOnCreate = false) { context ->
            RetrofitManager.request(
                PixelApi::class.java,
                { api -> api.getTtConfig() },
                { res ->
                    val config = res.data as TtConfigModel?
                    val pixelId = config?.appId
                    val externalId = config?.ttAppId
                    // If either id is null or empty, the lambda returns and analytics is not
                    // initialized on this run.
                    if (pixelId.isNullOrEmpty() || externalId.isNullOrEmpty()) return@request
                    // Identifies with the uid that LoginStorage holds at the moment the response
                    // arrives.
                    TikTokAnalytics.initialize(context.applicationContext, pixelId, externalId)
                            .identify(LoginStorage.getLoginUid())
                },
                { err -> SwLogger.errorCaller("getTtConfig fail, " + err.code + ", " + err.msg) },
                onError = { err -> SwLogger.errorCaller("getTtConfig error, $err") },
                retryHandler = TtConfigCallback::class.java
            )
        }
    }

    override fun createTask(): ComponentTask<Unit> {
        // CommonParams is initialized first because the TrackerConfigImpl getters read
        // CommonParams.paramsLazy.
        return ComponentTask.of(AtomComponent::class.java.canonicalName + ":create", isFromOnCreate = true) { context ->
            CommonParams.init(context.applicationContext)
            // After this call trackerConfig is non-null, so later setUid calls on it take effect
            // instead of being skipped by the safe call.
            initTrackers(context.applicationContext)
            initUidProvider(context.applicationContext)
            //启动分析
            PixelEventManager.init()
        }
    }

    override fun permissionTask(): LegacyDeviceStartupTask {
        return LegacyDeviceStartupTask()
    }

    override fun readyTask(): RestoreLoginStartupTask {
        return RestoreLoginStartupTask()
    }

    /**
     * Unlike the tracker config, the provider is not seeded from LoginStorage, so get() returns 0
     * until a login or restore task calls setUid.
     */
    fun initUidProvider(context: Context) {
        val provider = UidProvider()
        UidManager.init(context, provider)
        uidProvider = provider
    }

    fun initTrackers(context: Context) {
        val activities = ActivityUtils.getActivityList()
        // A null activity list is treated as zero activities.
        val n = activities?.size ?: 0
        val config = TrackerConfigImpl()
        // The tracker uid is seeded from LoginStorage.getLoginUid(); it stays "0" only if
        // setUid is never called.
        val uid = LoginStorage.getLoginUid()
        config.setUid(uid)
        config.setDirPath(context.cacheDir.path)
        Trackers.init(config, n)
        // Storage is assigned only after Trackers.init has run.
        Trackers.trackStorage = TrackStorageImpl()
        NetComponent.initClient()

        trackerConfig = config
    }

    /**
     * The returned codes are read by RetrofitManager's retry handling: -1 for every finished
     * result, whatever its content, and 5 for every exception.
     */
    class TtConfigCallback : TryStrategy<BaseModel<TtConfigModel>> {
        override fun onRequestFinish(result: BaseModel<TtConfigModel>): Int {
            return -1
        }

        override fun onRequestError(e: Exception): Int {
            return 5
        }
    }

    class TrackerConfigImpl : TrackerConfig {
        private var dirPath = ""
        private var uid = "0"
        override fun getNdid(): String {
            // Each getter reads the lazy params on every call, so the first tracker read forces
            // them to load.
            return CommonParams.paramsLazy.value.ndid
        }

        override fun getUid(): String {
            return uid
        }

        /**
         * The uid is kept as a decimal string, so 42L becomes "42".
         */
        fun setUid(uid: Long) {
            this.uid = uid.toString()
        }

        override fun getSmid(): String {
            return CommonParams.paramsLazy.value.smid
        }

        override fun getOaid(): String {
            return CommonParams.paramsLazy.value.oaid
        }

        override fun getDeviceId(): String {
            return CommonParams.paramsLazy.value.deviceId
        }

        override fun getChannelVersion(): String {
            return AppPreferences.channelVersion
        }

        override fun getDirPath(): String {
            return dirPath
        }

        fun setDirPath(path: String) {
            this.dirPath = path
        }

        /**
         * Debuggable exactly when the app is on its default channel.
         */
        override val isDebuggable: Boolean
            get() = AppPreferences.isDefaultChannel
    }

    class TrackStorageImpl : TrackStorage {
        override fun count(): Int {
            // A null count from the DAO is reported as 0.
            return DatabaseHolder.getDatabase().readRecordDao.count() ?: 0
        }

        override fun saveOneJson(id: Long, json: String) {
            DatabaseHolder.getDatabase().readRecordDao.insert(TrackRecord(id, json))
        }

        /**
         * Joins record contents with newlines but adds none after the last one. Records
         * (1,"a"),(2,"b") give ids [1,2] and "a\nb". An empty table still calls back, with empty
         * ids and "".
         */
        override fun getAllJson(callback: (ids: List<Long>, json: String) -> Unit) {
            //返回的json分行
            val trackList = DatabaseHolder.getDatabase().readRecordDao.getAll()
            val ids: MutableList<Long> = ArrayList()
            var index = 0
            val builder = StringBuilder()
            for (track in trackList) {
                index++
                ids.add(track.id)
                builder.append(track.content)
                // index has already been incremented, so it is below size for every record except
                // the last.
                if (index < trackList.size) {
                    builder.append("\n")
                }
            }
            callback(ids, builder.toString())
        }

        override fun remove(id: Long) {
            DatabaseHolder.getDatabase().readRecordDao.deleteByIds(id)
        }

        override fun removeAll(ids: List<Long>) {
            DatabaseHolder.getDatabase().readRecordDao.deleteByIdList(ids)
        }

        override fun removeLastN(n: Int) {
            DatabaseHolder.getDatabase().readRecordDao.deleteOldest(n)
        }
    }

    class LegacyDeviceStartupTask : ComponentTask<Unit>() {
        override fun create(context: Context) {
            // Loads the params eagerly only below API 29.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                CommonParams.ensureLoaded()
            }
        }
    }

    class LogoutStartupTask : ComponentTask<Unit>() {
        override fun create(context: Context) {
            // Passing null resets every identity sink to uid 0 and an empty session.
            saveLoginInfo(null)
        }

        override fun isFromOnCreate(): Boolean {
            return true
        }
    }

    class LoginStartupTask(private val loginInfo: LoginInfo) : ComponentTask<Unit>() {
        override fun isFromOnCreate(): Boolean {
            return true
        }

        override fun create(context: Context) {
            trackerConfig?.setUid(loginInfo.uid)
            uidProvider?.setUid(loginInfo.uid)
            // Also updates CommonParams, preferences and analytics, not only the two fields set
            // above.
            saveLoginInfo(loginInfo)
        }
    }

    class RestoreLoginStartupTask : ComponentTask<Unit>() {
        override fun create(context: Context) {
            val hasLogin = LoginStorage.hasLoginInfo()
            // Without stored login info nothing is changed, and the uid provider keeps 0.
            if (hasLogin) {
                saveLoginInfo(LoginStorage.getLoginInfo())
            }
        }
    }

    class UidProvider : UidSupplier {
        override fun get(): Long {
            // Parses the stored string, so this gives 0 before setUid is called.
            return uid.toLong()
        }

        fun setUid(uid: Long) {
            this.uid = uid.toString()
        }

        private var uid = "0"
    }

    companion object {
        /**
         * Shared by the nested task classes. Both stay null until createTask's init methods run,
         * and updates made before then are skipped.
         */
        private var uidProvider: UidProvider? = null
        private var trackerConfig: TrackerConfigImpl? = null

        fun saveLoginInfo(loginInfo: LoginInfo?) {
            // A null login maps to uid 0 and an empty session.
            val uid = loginInfo?.uid ?: 0L
            val session = loginInfo?.session ?: ""
            trackerConfig?.setUid(uid)
            uidProvider?.setUid(uid)
            CommonParams.updateUser(uid, session)
            AppPreferences.userId = uid.toString()
            // Re-applies the teenager flag from preferences on every identity change.
            CommonParams.setTeenager(AppPreferences.isTeenager)
            TikTokAnalytics.identify(uid)
        }
    }
}
