/*
 * Initialises Fresco asynchronously in the create phase. It is the one component here enabled in
 * every process, not only the main one.
 */
package com.valvovia.canread.component

import android.app.Application
import android.content.Context
import app.image.pipeline.FrescoInitializer
import startup.StartupTaskBuilder
import logger.SwLogger

class SdkInitComponent : ComponentBase() {

    override val isEnabled: Boolean
        get() = true

    override fun createTask(): StartupTaskBuilder<Unit>? {
        return StartupTaskBuilder.create(SdkInitComponent::class.java.canonicalName + ":create", isAsync = true) {
            initSdk(it)
        }
    }

    companion object {

        @JvmStatic
        private fun initSdk(context: Context) {
            try {
                // The context is cast to Application; a non-Application context throws
                // ClassCastException, which the catch below logs by its message like any other
                // exception.
                FrescoInitializer.initializeFresco(context as Application)
            } catch (e: Exception) {
                SwLogger.errorCaller(e.message)
            }
        }


    }
}
