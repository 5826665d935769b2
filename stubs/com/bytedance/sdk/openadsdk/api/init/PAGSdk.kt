// Stand-in for the Pangle ads SDK init (not served): init succeeds at once.
package com.bytedance.sdk.openadsdk.api.init

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.component.adexpress.AppContextHolder

class PAGConfig private constructor(val appId: String?, val debugLog: Boolean) {
    class Builder {
        private var appId: String? = null
        private var debug = false
        fun appId(id: String) = apply { appId = id }
        fun debugLog(on: Boolean) = apply { debug = on }
        fun build() = PAGConfig(appId, debug)
    }
}

object PAGSdk {
    interface PAGInitCallback {
        fun success()
        fun fail(code: Int, msg: String)
    }

    private var initDone = false

    @JvmStatic
    fun init(context: Context, config: PAGConfig, callback: PAGInitCallback?) {
        // Init never fails here and the config is ignored; the Pangle SDK can report fail.
        initDone = true
        AppContextHolder.setContext(context)
        Handler(Looper.getMainLooper()).post { callback?.success() }
    }

    @JvmStatic
    fun isInitSuccess(): Boolean = initDone
}
