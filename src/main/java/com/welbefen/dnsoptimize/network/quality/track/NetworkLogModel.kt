/*
 * Holds one call's record as 31 nullable strings, each null until something sets it. @JvmField
 * makes each a public field with no getter or setter, so Java code and field-based serialization
 * use these names directly.
 */
package com.welbefen.dnsoptimize.network.quality.track

import com.welbefen.util.ProguardDefense

/**
 * Timings (ms) and facts of one HTTP call, filled by HttpEventListener and batched by
 * NetworkLogManager; the field names are the JSON keys.
 */
class NetworkLogModel : ProguardDefense {
    /**
     * Every field is a String, so numeric values such as timings and byte counts must be turned
     * into text before they are stored.
     */
    @JvmField var block: String? = null
    @JvmField var conReused: String? = null
    @JvmField var connect: String? = null
    @JvmField var cost: String? = null
    @JvmField var delayScore: String? = null
    @JvmField var dns: String? = null
    @JvmField var fetchStart: String? = null
    @JvmField var ip: String? = null
    @JvmField var netProtocolName: String? = null
    @JvmField var netStatus: String? = null
    @JvmField var req: String? = null
    @JvmField var reqCost: String? = null
    @JvmField var reqHost: String? = null
    @JvmField var reqMethod: String? = null
    @JvmField var reqPath: String? = null
    @JvmField var reqScheme: String? = null
    @JvmField var reqStart: String? = null
    @JvmField var reqTime: String? = null
    @JvmField var resCost: String? = null
    @JvmField var respCode: String? = null
    @JvmField var respSize: String? = null
    @JvmField var respTime: String? = null
    @JvmField var secureConnect: String? = null
    @JvmField var stabilityScore: String? = null
    @JvmField var task: String? = null
    @JvmField var tlsProtocolVersion: String? = null
    @JvmField var total: String? = null
    @JvmField var totalBytesReceived: String? = null
    @JvmField var totalBytesSent: String? = null
    @JvmField var ucost: String? = null
    @JvmField var waitScore: String? = null
}
