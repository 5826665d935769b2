/*
 * Maps AidType.inter to a bidding unit, then a plain unit, both wrapping one lazily created Admob
 * interstitial.
 */
package app.ads.placement

import com.valvovia.plugin.ads.AidType
import com.cymeren.adsbox.base.BaseInterAd
import com.welbefen.isolate.ggads.isolate.AdmobInterAd

object InterAdPlacements: AdPlacementBase<BaseInterAd<*>>() {
    val admobAd by lazy { createAdmobAd() }


    /**
     * Built on the first getAds call; a null last starts the walk at index 0 because indexOf
     * returns -1.
     */
    private val adsByType: Map<AidType, List<AdUnit<BaseInterAd<*>>>> by lazy {
        mapOf(
            AidType.inter to listOf(
                AdUnit(admobAd,    "ADMOB_INTER_BIDDING_UNIT_ID-bidding", true),
                AdUnit(admobAd, "ADMOB_INTER_UNIT_ID"),
            )
        )
    }

    private fun createAdmobAd() = AdmobInterAd()

    override fun getAds() = adsByType
}
