package com.welbefen.dnsoptimize.network.quality.track

import com.welbefen.util.ProguardDefense

/** One batch of network logs: when it started and ended, and the logs as JSON. */
class TrackMoniNetwork : ProguardDefense {
    @JvmField var start_time: String? = null
    @JvmField var end_time: String? = null
    @JvmField var net_infos: String? = null
}
