/*
 * Tells whether a string exactly matches one of five H5 page URLs for the current host; any added
 * query or fragment fails the match.
 */
package com.valvovia.common

fun String.isKnownUrl(): Boolean {
    if (!AppConfig.isLimitFreeSupported()) {
        return false
    }
    return this == ApiUrls.paymentUrl
            || this == ApiUrls.rewardUrl
            || this == ApiUrls.hidAdUrl
            || this == ApiUrls.welfareUrl
            || this == ApiUrls.limitFreeUrl
}
