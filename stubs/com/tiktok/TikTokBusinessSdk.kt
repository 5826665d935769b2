// Stand-in for the TikTok Business analytics SDK (plain stand-in): initializes, records and sends nothing.
package com.tiktok

import android.content.Context
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.base.TTBaseEvent

object TikTokBusinessSdk {
    private var initialized = false

    class TTConfig(val context: Context) {
        var appId: String? = null
            private set
        var ttAppId: String? = null
            private set

        fun setAppId(id: String) = apply { appId = id }
        fun setTTAppId(id: String) = apply { ttAppId = id }
    }

    /**
     * Ignores the config's app IDs, which TikTok's SDK uses; only sets the isInitialized flag.
     */
    @JvmStatic fun initializeSdk(config: TTConfig) { initialized = true }
    @JvmStatic fun isInitialized(): Boolean = initialized
    @JvmStatic fun startTrack() {}
    @JvmStatic fun identify(externalId: String?, externalUserName: String?, phoneNumber: String?, email: String?) {}
    @JvmStatic fun trackTTEvent(event: TTBaseEvent) {}
    @JvmStatic fun trackTTEvent(event: EventName) {}
}
