/*
 * Drives the app's startup phases: for each phase it builds a StartupManager, adds the matching
 * task from every enabled component in array order, attaches a context and starts it. Attach and
 * create run on every call, while ready, startup and permission are one-shot, guarded by atomic
 * flags. The ready phase also registers a login listener whose events run every component's login
 * and logout tasks. The create manager is kept until its callback clears it, so the ready phase
 * can notify it. The ready callback registers enabled components for system callbacks and may
 * start the permission phase.
 */
package com.valvovia.canread.component

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import app.account.AppPreferences
import com.blankj.utilcode.util.Utils
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.start.BannerCache
import com.valvovia.user.LoginInfo
import com.valvovia.util.ProcessChecker
import com.welbefen.startup.StartupManager
import com.welbefen.startup.record.CostTimeModel
import startup.StartupCallback
import logger.SwLogger
import java.util.concurrent.atomic.AtomicBoolean

object ComponentCenter {

    /**
     * Set once by onAppStartup and cleared on logout, so the startup phase can run again after a
     * logout.
     */
    private val appStarted = AtomicBoolean(false)
    /**
     * readyStarted and permissionStarted are never reset here, so those phases run at most once
     * per process.
     */
    private val readyStarted = AtomicBoolean(false)
    private val permissionStarted = AtomicBoolean(false)

    /**
     * Tasks are added to each builder in this order. AppLaunchComponent, BookCacheComponent,
     * LoggerComponent, NativeLibComponent and RouterComponent use the base isEnabled and take part
     * only in the main process, while SdkInitComponent is always enabled.
     */
    private val components = arrayOf(
            LoggerComponent(),
            AtomComponent(),
            NativeLibComponent(),
            NetComponent(),
            LoginInitModule(),
            SdkInitComponent(),
            AppLaunchComponent(),
            RouterComponent(),
            BookCacheComponent(),
            DeepLinkComponent(),
            AdsModule()
    )

    @SuppressLint("StaticFieldLeak")
    private var manager: StartupManager? = null
    /**
     * Read once when the object is initialised; it only controls the extra Log.i line in each
     * phase.
     */
    private val swStartup = AppPreferences.isDefaultChannel

    @JvmStatic
    fun log(msg: String?) {
        // While SwLogger.getConfig() returns null, messages fall back to Log.d, and a null message
        // in that case is dropped.
        if (SwLogger.getConfig() != null) {
            SwLogger.infoCaller(msg)
        } else if (msg != null) {
            Log.d("ComponentCenter", msg)
        }
    }

    ////////////////////////////////
    //             Attach         //
    ////////////////////////////////
    fun onAppAttach(context: Context) {

        if (swStartup) {
            Log.i("ComponentCenter", "onAppAttach-swStartup")
        }

        val builder = StartupManager.Builder()
                .setCallback(AttachStartupListener())
        components.forEach {
            if (it.isEnabled) {
                it.attachTask()?.let { task -> builder.addTask(task) }
            }
        }

        // Attach has no guard flag, so each call builds and starts a new manager with the enabled
        // components' attach tasks.
        builder.attach(context).start()
    }

    ////////////////////////////////
    //             Create         //
    ////////////////////////////////
    fun onAppCreate(application: Application) {

        if (swStartup) {
            Log.i("ComponentCenter", "onAppCreate-swStartup")
        }

        val builder = StartupManager.Builder()
                .setCallback(CreateStartupListener())
        components.forEach {
            if (it.isEnabled) {
                it.createTask()?.let { task -> builder.addTask(task) }
            }
        }

        // The started manager is kept so onAppReady can call notifyReady on it;
        // CreateStartupListener clears it once the create tasks complete.
        manager =  builder.attach(application).start()
    }


    ////////////////////////////////
    //              Ready         //
    ////////////////////////////////
    fun onAppReady() {
        // compareAndSet lets only the first caller, on any thread, run the ready phase; later
        // calls return at once.
        if (readyStarted.compareAndSet(false, true)) {

            if (swStartup) {
                Log.i("ComponentCenter", "onAppReady-swStartup")
            }

            // The login listener is installed before the ready tasks run, so later login events
            // drive onLogin and onLogout.
            initLoginListener()

            val app = Utils.getApp()
            val builder = StartupManager.Builder().setCallback(ReadyStartupListener(app))
            components.forEach {
                if (it.isEnabled) {
                    it.readyTask()?.let { task -> builder.addTask(task) }
                }
            }
            // Waits for the hosts and the login's start, so the startup phase and every route call the set hosts.
            builder.attach(app.applicationContext).start().await()
            // If the create phase has already completed, manager is null and no notification is
            // sent.
            manager?.notifyReady()
        }
    }

    ////////////////////////////////
    //           Start            //
    ////////////////////////////////
    fun onAppStartup() {
        // Only one startup run happens until a logout resets appStarted.
        if (appStarted.compareAndSet(false, true)) {

            if (swStartup) {
                Log.i("ComponentCenter", "appStartup-swStartup")
            }

            val builder = StartupManager.Builder().setCallback(AppStartupListener())
            components.forEach {
                if (it.isEnabled) {
                    it.startupTask()?.let { task -> builder.addTask(task) }
                }
            }
            builder.attach(Utils.getApp().applicationContext).start()
        }
    }

    ////////////////////////////////
    //              Permission    //
    ////////////////////////////////
    fun startPermission() {
        // Reached directly or from registerCallbacks when storage permission is already granted;
        // the flag keeps it to one run.
        if (permissionStarted.compareAndSet(false, true)) {

            if (swStartup) {
                Log.i("ComponentCenter", "permission-swStartup")
            }
            val builder = StartupManager.Builder()
                    .setCallback(PermissionStartupListener())
            components.forEach {
                if (it.isEnabled) {
                    it.permissionTask()?.let { task -> builder.addTask(task) }
                }
            }
            val app = Utils.getApp()
            builder.attach(app)
                    .start()
        }
    }



    ////////////////////////////////
    //            Login           //
    ////////////////////////////////
    private fun initLoginListener() {
        // In other processes no listener is added, so the login and logout phases never run there.
        if (ProcessChecker.isMainProcess) {
            LoginController
                    .addListenerAndNotify(LoginStateListener())
        }
    }


    private fun onLogin(loginInfo: LoginInfo) {

        if (swStartup) {
            Log.i("ComponentCenter", "login-swStartup")
        }

        val builder = StartupManager.Builder()
                .setCallback(LoginStartupListener())
        components.forEach {
            // Unlike the earlier phases, isEnabled is not checked, so every component is asked for
            // a login task.
            it.loginTask(loginInfo)?.let { task -> builder.addTask(task) }
        }

        when {
            // Off the main thread the start is posted to the main handler; on the main thread the
            // manager starts directly.
            Looper.getMainLooper() != Looper.myLooper() -> {
                ProcessChecker.mainHandler.post {
                    builder.attach(Utils.getApp())
                            .start()
                }
            }
            else -> {
                builder.attach(Utils.getApp())
                        .start()
            }
        }
    }

    private fun onLogout() {

        if (swStartup) {
            Log.i("ComponentCenter", "permission-logout")
        }

        val builder = StartupManager.Builder()
                .setCallback(LogoutStartupListener())
        components.forEach {
            // As in onLogin, isEnabled is not checked, and the manager starts on whatever thread
            // delivers the logout.
            it.logoutTask()?.let { task -> builder.addTask(task) }
        }
        builder.attach(Utils.getApp())
                .start()
    }

    fun stopComponents() {
        // release is called on every component, enabled or not.
        components.forEach {
            it.release()
        }
    }


    private fun registerCallbacks(application: Application) {
        // If storage permission is already granted, the permission phase starts here without
        // waiting for another caller.
        if (BannerCache.hasStoragePermission()) {
            startPermission()
        }
        components.forEach {
            if (it.isEnabled) {
                // Only enabled components receive onTrimMemory, onLowMemory and
                // onConfigurationChanged.
                application.registerComponentCallbacks(it)
            }
        }

    }


    private class LoginStateListener: LoginCallback {
        override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
            onLogin(loginInfo)
        }

        override fun onLogout() {
            ComponentCenter.onLogout()
            // Clearing appStarted after the logout tasks are started lets a later onAppStartup run
            // its startup tasks again.
            appStarted.set(false)
        }

    }

    class AttachStartupListener: StartupCallback {
        override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
            SwLogger.infoCaller("ComponentCenter-onAppAttach-swStartup-accomplished")
        }
    }
    class CreateStartupListener: StartupCallback {
        override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
            SwLogger.infoCaller("ComponentCenter-onAppCreate-real-swStartup-accomplished")
            // Clearing manager here means a ready phase that begins after create has finished
            // finds no manager to notify.
            manager = null
        }
    }

    class ReadyStartupListener(private val app: Application): StartupCallback {
        override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
            SwLogger.infoCaller("ComponentCenter-onAppReady-swStartup-accomplished")
            // Component callbacks are registered only once the ready tasks report completion.
            registerCallbacks(app)
        }
    }

    class AppStartupListener: StartupCallback {
        override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
            SwLogger.infoCaller("ComponentCenter-appStartup-swStartup-accomplished")
        }
    }

    class PermissionStartupListener: StartupCallback {
        override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
            SwLogger.infoCaller("ComponentCenter-permission-swStartup-accomplished")
        }
    }

    class LoginStartupListener: StartupCallback {
        override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
            SwLogger.infoCaller("ComponentCenter-login-swStartup-accomplished")
        }
    }

    class LogoutStartupListener: StartupCallback {
        override fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>) {
            SwLogger.infoCaller("ComponentCenter-logout-swStartup-accomplished")
        }
    }

}
