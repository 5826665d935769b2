/*
 * Maps AidType.native to Admob units for the nextPlacement walk, creating each ad object only on
 * its first read; other types get null.
 */
package app.ads.placement

import com.valvovia.plugin.ads.AidType
import com.cymeren.adsbox.applovin.ApplovinNativeAd
import com.cymeren.adsbox.base.BaseNativeAd
import com.welbefen.isolate.ggads.isolate.AdmobNativeAd

object NativeAdPlacements: AdPlacementBase<BaseNativeAd<*>>() {
    val admobAd by lazy { createAdmobAd() }
    val applovinAd by lazy { createApplovinAd() }


    /**
     * Only native is mapped; the bidding unit comes first in the walk and both entries share
     * admobAd.
     */
    private val adsByType: Map<AidType, List<AdUnit<BaseNativeAd<*>>>> by lazy {
        mapOf(
            AidType.native to listOf(
                AdUnit(admobAd,    "ADMOB_NATIVE_BIDDING_UNIT_ID-bidding", true),
                AdUnit(admobAd, "ADMOB_NATIVE_UNIT_ID"),

            )
        )
    }

    private fun createAdmobAd() = AdmobNativeAd()
    private fun createApplovinAd() = ApplovinNativeAd()

    /**
     * Filtering with isBidding false leaves only the plain unit, so the walk returns it first and
     * null after it.
     */
    override fun getAds() = adsByType
}
