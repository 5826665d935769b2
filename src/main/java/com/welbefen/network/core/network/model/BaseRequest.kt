package com.welbefen.network.core.network.model

import com.welbefen.network.core.network.AppNetworkManager

/** One request for AppNetworkManager: url, method, how reqBody is sent, and whether the answer is parsed. */
open class BaseRequest(
    @JvmField var reqUrl: String,
    @JvmField var reqType: AppNetworkManager.REQ_TYPE = AppNetworkManager.REQ_TYPE.GET,
    @JvmField var buildType: AppNetworkManager.BUILD_TYPE = AppNetworkManager.BUILD_TYPE.JSON,
) {
    @JvmField var reqBody: Map<String, Any?> = emptyMap()
    @JvmField var extInfo: ByteArray? = null
    @JvmField var headers: Map<String, String>? = null
    @JvmField var needParse = false
}
