/*
 * Application class that sets up process-wide services and tracks which activity is in the
 * foreground. attachBaseContext wraps the context with the chosen locale before the framework
 * keeps it, then sets up utilities, channel data and API mode and notifies ComponentCenter.
 * onCreate continues with ComponentCenter, Firebase push and a lifecycle listener that keeps
 * currentActivity on the resumed activity. onTerminate stops the components.
 */
package com.valvovia.canread

import app.account.AppPreferences
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.valvovia.canread.component.ComponentCenter
import com.valvovia.common.ApiUrls
import com.valvovia.plugin.PushReceiver
import app.language.LanguageHelper
import app.services.FirebaseServiceHolder

class CanreadApp: Application() {

    @SuppressLint("StaticFieldLeak")
    var currentActivity: Activity? = null
        private set

    override fun attachBaseContext(base: Context?) {
        var newBase = base
        // The locale has to be applied before super.attachBaseContext, because the context passed
        // there becomes the Application's base context.
        newBase = LanguageHelper.applyLocale(newBase)
        super.attachBaseContext(newBase)
        Utils.init(this)
        AppPreferences.setChannelVersion("YAREAD5.0.0_Android", 1)
        ApiUrls.refreshTestMode()

        // ComponentCenter gets the original base, not the locale-wrapped one, and base!! throws if
        // the framework passed null.
        ComponentCenter.onAppAttach(base!!)
    }

    override fun onCreate() {
        super.onCreate()
        ComponentCenter.onAppCreate(this)
        FirebaseServiceHolder.init(this, false, PushReceiver(this))

        registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // The field is cleared only when the paused activity is the stored one, so it
                // stays null from a pause until the next resume.
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    override fun onTerminate() {
        super.onTerminate()
        ComponentCenter.stopComponents()
    }

    companion object {
        val startTime = System.currentTimeMillis()

        val mainHandler: Handler = Handler(Looper.getMainLooper())
    }

}
