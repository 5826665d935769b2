/*
 * Relays Android memory-pressure callbacks to every registered Fresco MemoryTrimmable. Fresco adds
 * and removes trimmables through the registry methods, and the system calls onLowMemory or
 * onTrimMemory. Both paths share one set guarded by one lock, so registration waits while a trim
 * pass runs.
 */
package app.image.pipeline

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.valvovia.tracker.Trackers
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry

class AppMemoryTrimmableRegistry : MemoryTrimmableRegistry, ComponentCallbacks2 {
    private val trimmables = hashSetOf<MemoryTrimmable>()
    private val lock = Any()

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {
        // When Trackers.isBackground is true, the lower-severity background trim type is sent;
        // otherwise the foreground type is sent.
        val trimType = if (Trackers.isBackground)
            MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity
        else
            MemoryTrimType.OnSystemLowMemoryWhileAppInForeground

        synchronized(lock) {
            for (trimmable in trimmables) {
                trimmable.trim(trimType)
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_MODERATE and higher levels such as TRIM_MEMORY_COMPLETE are handled like
        // onLowMemory, while lower levels, including UI_HIDDEN and BACKGROUND, are ignored.
        if (level < ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            return
        }

        onLowMemory()
    }

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
        synchronized(lock) {
            trimmables.add(trimmable)
        }
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
        synchronized(lock) {
            trimmables.remove(trimmable)
        }
    }
}
