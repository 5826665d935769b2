package com.welbefen.dnsoptimize.core

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Dns

/**
 * System DNS that remembers each host's last good answer and falls back to it when a later lookup
 * fails (flaky mobile resolvers).
 */
class AppDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            Dns.SYSTEM.lookup(hostname).also { if (it.isNotEmpty()) lastGood[hostname] = it }
        } catch (e: UnknownHostException) {
            lastGood[hostname] ?: throw e
        }
    }

    companion object {
        private val lastGood = ConcurrentHashMap<String, List<InetAddress>>()
    }
}
