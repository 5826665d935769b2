/*
 * Maps AidType.open to a bidding unit and a plain unit that share one lazily built Admob app-open
 * ad, typed as OpenAdInitCallback.
 */
package app.ads.placement

import com.valvovia.plugin.ads.AidType
import com.cymeren.adsbox.base.cakllback.OpenAdInitCallback
import com.welbefen.isolate.ggads.isolate.AdmobOpenAd

object OpenAdPlacements: AdPlacementBase<OpenAdInitCallback>() {
    val admobAd by lazy { createAdmobAd() }


    /**
     * Calling nextPlacement with the plain unit as last gives index 2, which equals the list size,
     * so the result is null.
     */
    private val adsByType: Map<AidType, List<AdUnit<OpenAdInitCallback>>> by lazy {
        mapOf(
            AidType.open to listOf(
                AdUnit(admobAd, "ADMOB_OPEN_BIDDING_UNIT_ID-bidding", true),
                AdUnit(admobAd, "ADMOB_OPEN_UNIT_ID"),
            )
        )
    }

    private fun createAdmobAd() = AdmobOpenAd()

    override fun getAds() = adsByType
}
