/*
 * Initialises SwLogger during the attach phase, writing into the log directories that CacheManager
 * provides. The attach task passes this component to the companion dispatchNativeInit, which
 * catches any exception from loadNativeLib and logs an error, so attach continues.
 */
package com.valvovia.canread.component

import android.content.Context
import app.account.AppPreferences
import app.account.CacheManager
import logging.LogConfig
import startup.StartupTaskBuilder
import logger.SwLogger

class NativeLibComponent : ComponentBase() {

    /**
     * attach
     */
    override fun attachTask(): StartupTaskBuilder<Unit>? {
        // No thread or async arguments are given, so the builder defaults apply.
        return StartupTaskBuilder.create(NativeLibComponent::class.java.canonicalName + ":attach") {
            dispatchNativeInit(this, it)
        }
    }

    companion object {
        @JvmStatic
        fun dispatchNativeInit(nativeLib: NativeLibComponent, context: Context) {
            try {
                nativeLib.loadNativeLib(context)
            } catch (e: Exception) {
                SwLogger.errorCaller("[LogComponent] load native lib failed")
            }
        }


    }


    fun loadNativeLib(context: Context) {
        // Inside CacheManager.run, recorderLogCacheDir and recorderLogDir resolve on CacheManager.
        CacheManager.run {
            SwLogger.init(context,
                    LogConfig().apply {
                        tag = "Yaread"
                        cacheDir = recorderLogCacheDir.absolutePath
                        logDir = recorderLogDir.absolutePath
                        // debuggable is assigned before level, so the level choice below reads
                        // this value.
                        debuggable = AppPreferences.isDefaultChannel;
                        filePrefix = "Yaread"
                        // 70 × 1024 × 1024 = 73,400,320 bytes.
                        maxFileSize = 70L * 1024 * 1024
                        // level is 1 on the default channel and 2 on any other.
                        level = if (debuggable) {
                            1
                        } else {
                            2
                        }
                    })
        }
    }
}
