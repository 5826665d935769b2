/*
 * Defines a per-call listener for OkHttp's call events. Every hook has an empty default, so an
 * implementation overrides only the events it needs. The hooks take the same arguments as OkHttp's
 * EventListener callbacks for the same events. Factory makes one observer per call, or null to
 * skip that call.
 */
package com.welbefen.dnsoptimize.network.quality.observer

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/** Hears the OkHttp events of one call that HttpEventListener times; each hook does nothing by default. */
interface HttpEventObserver {
    fun callStart(call: Call) {}
    fun dnsStart(call: Call, domainName: String) {}
    fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {}
    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {}
    fun secureConnectStart(call: Call) {}
    /**
     * The handshake may be null.
     */
    fun secureConnectEnd(call: Call, handshake: Handshake?) {}
    fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {}
    /**
     * After a failed connection OkHttp may try another route, so connectStart can fire again for
     * the same call.
     */
    fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {}
    fun connectionAcquired(call: Call, connection: Connection) {}
    fun connectionReleased(call: Call, connection: Connection) {}
    fun requestHeadersStart(call: Call) {}
    fun requestHeadersEnd(call: Call, request: Request) {}
    fun requestBodyStart(call: Call) {}
    fun requestBodyEnd(call: Call, byteCount: Long) {}
    fun responseHeadersStart(call: Call) {}
    fun responseHeadersEnd(call: Call, response: Response) {}
    fun responseBodyStart(call: Call) {}
    fun responseBodyEnd(call: Call, byteCount: Long) {}
    /**
     * A call finishes with either callEnd or callFailed.
     */
    fun callEnd(call: Call) {}
    fun callFailed(call: Call, ioe: IOException) {}

    /** Makes the observer of a call, or null to skip it. */
    fun interface Factory {
        /**
         * As a fun interface, a Factory can be given as a lambda.
         */
        fun create(call: Call): HttpEventObserver?
    }
}
