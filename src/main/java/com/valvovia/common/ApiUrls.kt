/*
 * Resolves every server and H5 page address from one of three sources: the app.server system
 * property when it is set, otherwise the test or production host chosen by testMode. Each URL is
 * computed on every read, so a change made through refreshTestMode, or a newly set property,
 * applies to the next lookup.
 */
package com.valvovia.common

import app.account.AppPreferences

object ApiUrls {

    var testMode = false
        private set
    // -Dapp.server=http://127.0.0.1:8980 points every host at the local server replacement
    private val localServer: String? get() = System.getProperty("app.server")
    /**
     * The property takes precedence over testMode; apiServerUrl below resolves to the same host as
     * this one.
     */
    val apiBaseUrl: String
        get() = localServer ?: if (testMode) "https://api-test.app.example" else "https://api.app.example"
    val h5BaseUrl: String
        get() = localServer ?: if (testMode) "https://h5-test.app.example" else "https://h5.app.example"

    val welfareUrl: String
        get() = h5BaseUrl + "/welfare"

    val rewardUrl: String
        get() = h5BaseUrl + "/yreward2"

    val hidAdUrl: String
        get() = h5BaseUrl + "/hidead"

    val paymentUrl: String
        get() = h5BaseUrl + "/ypayment"

    val limitFreeUrl: String
        get() = h5BaseUrl + "/limitfree"

    /**
     * isLimitFreeSupported currently returns true, so this yields membershipNewUrl.
     */
    val membershipUrl: String
        get() {
            return if (AppConfig.isLimitFreeSupported()) membershipNewUrl
            else membershipOldUrl
        }

    val membershipNewUrl
        get() = h5BaseUrl + "/ymembership-new"

    val membershipOldUrl
        get() = h5BaseUrl + "/ymembership"

    val apiServerUrl: String
        get() = localServer ?: if (testMode) "https://api-test.app.example" else "https://api.app.example"

    /**
     * Only the default channel can switch to test hosts; every other channel gets production hosts
     * unless app.server is set.
     */
    fun refreshTestMode() {
        testMode = if (AppPreferences.isDefaultChannel) {
            AppPreferences.isUsingTestEnv
            true
        } else {
            false
        }
    }
}
