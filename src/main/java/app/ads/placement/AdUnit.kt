/*
 * Pairs one ad object with a unit id and bidding flag.
 */
package app.ads.placement

class AdUnit<T>(
    val ad: T,
    val adId: String,
    val isBidding: Boolean = false,
)
