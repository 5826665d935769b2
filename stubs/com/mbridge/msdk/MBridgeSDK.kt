// Stand-in for the Mintegral ads SDK init (not served): init succeeds at once.
package com.mbridge.msdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mbridge.msdk.out.SDKInitStatusListener

class MBridgeSDK {
    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String> =
        mapOf("appId" to appId, "appKey" to appKey)

    fun init(config: Map<String, String>, context: Context, listener: SDKInitStatusListener?) {
        Handler(Looper.getMainLooper()).post { listener?.onInitSuccess() }
    }
}
