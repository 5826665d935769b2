/*
 * Detects and strips every "-bidding" marker in an ad id string.
 */
package com.cymeren.adsbox.utils

fun String.isBidding(): Boolean {
    return this.contains("-bidding")
}

fun String.withoutBidding(): String {
    return this.replace("-bidding", "")
}
