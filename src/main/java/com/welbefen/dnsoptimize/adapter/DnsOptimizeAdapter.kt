package com.welbefen.dnsoptimize.adapter

import android.app.Application
import com.welbefen.dnsoptimize.core.AppDns
import com.welbefen.dnsoptimize.network.quality.HttpEventListener
import okhttp3.OkHttpClient

/** Builds the app's OkHttp client on the optimised DNS, with each call timed for the network-quality log. */
object DnsOptimizeAdapter {
    /** dnsConfigUrl gives the HTTP-DNS config address ("" when the API base URL is not set). */
    fun build(application: Application, builder: OkHttpClient.Builder, dnsConfigUrl: () -> String): OkHttpClient =
        builder.dns(AppDns()).eventListenerFactory(HttpEventListener.FACTORY).build()
}
