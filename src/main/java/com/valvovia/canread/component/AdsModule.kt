/*
 * Registers a startup task that initializes the ads plugin with the startup context, run on the
 * main thread.
 */
package com.valvovia.canread.component

import com.valvovia.plugin.ads.AdsProxy
import startup.StartupTask
import startup.StartupTaskBase

class AdsModule : ComponentBase() {
    override fun createTask(): StartupTask<Unit> {
        return StartupTaskBase.task(AdsModule::class.java.canonicalName + ":create", onMainThread = true) { context ->
            AdsProxy.initialize(context)
        }
    }
}
