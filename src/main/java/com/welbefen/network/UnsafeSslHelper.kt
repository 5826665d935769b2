/*
 * Builds the TLS pieces that HttpClientFactory installs. These are an X509TrustManager that
 * forwards each check to the platform's default trust manager, an SSLContext initialised with it,
 * and the platform default hostname verifier.
 */
package com.welbefen.network

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object UnsafeSslHelper {
    // Platform default trust manager that performs the actual certificate validation
    private val systemTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

    /**
     * Each method delegates unchanged, so a chain that the default manager rejects throws
     * CertificateException and the handshake fails.
     */
    val trustManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            systemTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            systemTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return systemTrustManager.acceptedIssuers
        }
    }

    /**
     * Initialised once at object load with the delegating trust manager and a fresh SecureRandom;
     * HttpClientFactory pairs its socket factory with this same trustManager.
     */
    val sslContext: SSLContext = run {
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf<TrustManager?>(trustManager), SecureRandom())
        sslContext
    }

    val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
