/*
 * Configures a caller-supplied OkHttpClient.Builder with the TLS settings from UnsafeSslHelper and
 * fixed timeouts, then lets an optional block build the client from it.
 */
package com.welbefen.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object HttpClientFactory {
    fun create(
        builder: OkHttpClient.Builder,
        customOkHttpBlock: ((OkHttpClient.Builder) -> OkHttpClient?)?
    ): OkHttpClient {
        val sslContext = UnsafeSslHelper.sslContext
        val sslSocketFactory = sslContext.socketFactory
        builder.sslSocketFactory(
            sslSocketFactory,
            UnsafeSslHelper.trustManager
        )
        builder.hostnameVerifier(UnsafeSslHelper.hostnameVerifier)
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS)
        // A null block, or a block that returns null, falls back to builder.build(); the block
        // receives the builder already configured above.
        return customOkHttpBlock?.invoke(builder) ?: builder.build()
    }
}
