/*
 * Supplies OkHttp clients. One is a shared client made through HttpClientFactory when this object
 * is first used; the other is a DNS-optimised client whose adapter is given a config address built
 * by buildDnsUrl.
 */
package com.valvovia.common

import android.app.Application
import com.welbefen.dnsoptimize.adapter.DnsOptimizeAdapter
import com.welbefen.network.HttpClientFactory
import logger.SwLogger
import okhttp3.OkHttpClient

object DnsHttpClient {

    private var clientBuilder: (OkHttpClient.Builder) -> OkHttpClient = {
        it.build()
    }

    val httpClient = HttpClientFactory.create(OkHttpClient.Builder(), clientBuilder)

    /**
     * Returns an empty string when the base host is blank or does not start with http.
     */
    fun buildDnsUrl(): String {
        val base = ApiUrls.apiBaseUrl
        if (!base.isBlank() && base.startsWith("http")) {
            val url = "$base/time/getconfig?session=522150"
            SwLogger.infoCaller("DNS url:$url")
            return url
        }
        return ""
    }

    /**
     * The URL is passed as a lambda, so it is computed from the current host each time the adapter
     * calls it.
     */
    fun createDnsClient(application: Application, builder: OkHttpClient.Builder): OkHttpClient =
        DnsOptimizeAdapter.build(application, builder) { buildDnsUrl() }
}
