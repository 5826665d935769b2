/*
 * Base for the app's components: each open hook returns the StartupTask that ComponentCenter runs
 * in one phase (attach, create, ready, startup, permission, login or logout). The default
 * everywhere is null, meaning the component adds nothing to that phase. It implements
 * ComponentCallbacks2 with empty bodies, so subclasses registered by ComponentCenter override only
 * the callbacks they need. isEnabled decides whether a component takes part in the phases other
 * than login and logout.
 */
package com.valvovia.canread.component

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.valvovia.user.LoginInfo
import com.valvovia.util.ProcessChecker
import startup.StartupTask

open class ComponentBase : ComponentCallbacks2 {

    ////////////////////////////////
    //              Ready         //
    ////////////////////////////////
    open fun readyTask(): StartupTask<Unit>? {
        // Returning null makes ComponentCenter skip this component in that phase, since tasks are
        // added through ?.let.
        return null
    }

    ////////////////////////////////
    //           Permission       //
    ////////////////////////////////
    open fun permissionTask(): StartupTask<Unit>? {
        return null
    }

    ////////////////////////////////
    //          App Create        //
    ////////////////////////////////
    open fun attachTask(): StartupTask<Unit>? {
        return null
    }

    open fun createTask(): StartupTask<Unit>? {
        return null
    }


    ////////////////////////////////
    //            Start           //
    ////////////////////////////////
    open fun startupTask(): StartupTask<Unit>? {
        return null
    }


    ////////////////////////////////
    //             Login          //
    ////////////////////////////////
    open fun loginTask(loginInfo: LoginInfo): StartupTask<Unit>? {
        // Receives the LoginInfo of the login that triggered the phase; ComponentCenter asks every
        // component for this task, whether enabled or not.
        return null
    }

    open fun logoutTask(): StartupTask<Unit>? {
        return null
    }


    ////////////////////////////////
    //        ComponentCallbacks  //
    ////////////////////////////////
    override fun onTrimMemory(level: Int) {
    }

    /**
     * Called on components that ComponentCenter registered with the Application; the empty body
     * ignores the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }


    ////////////////////////////////
    //            Release         //
    ////////////////////////////////
    open fun release() {

    }


    ////////////////////////////////
    //            pub-side        //
    ////////////////////////////////
    open val isEnabled: Boolean
        get() = ProcessChecker.isMainProcess



}
