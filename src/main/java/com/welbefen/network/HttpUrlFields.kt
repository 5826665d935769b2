/*
 * Rewrites the host or scheme of an existing okhttp3 HttpUrl through reflection on its private
 * fields, which are looked up and made accessible once when the object initialises.
 */
package com.welbefen.network

import java.lang.reflect.Field
import logger.SwLogger
import okhttp3.HttpUrl

// Reflective access to HttpUrl's private fields so host and scheme can be replaced in place
object HttpUrlFields {
    val hostField: Field = HttpUrl::class.java.getDeclaredField("host")
    val schemeField: Field = HttpUrl::class.java.getDeclaredField("scheme")

    init {
        hostField.isAccessible = true
        schemeField.isAccessible = true
    }

    /**
     * Errors from set are logged, not rethrown, so the caller continues with the url's previous
     * host.
     */
    fun setHost(httpUrl: HttpUrl, host: String) {
        try {
            hostField.set(httpUrl, host)
        } catch (e: Exception) {
            SwLogger.errorCaller("please check okhttp3.HttpUrl proguard")
        }
    }

    fun setScheme(httpUrl: HttpUrl, scheme: String) {
        try {
            schemeField.set(httpUrl, scheme)
        } catch (e: Exception) {
            SwLogger.errorCaller("please check okhttp3.HttpUrl proguard")
        }
    }
}
