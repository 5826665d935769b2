/*
 * Supplies one inline banner unit backed by its own lazily built Admob banner, a separate object
 * from BannerAdPlacements.admobAd.
 */
package app.ads.placement

import com.valvovia.plugin.ads.AidType
import com.cymeren.adsbox.base.BaseBannerAd
import com.welbefen.isolate.ggads.isolate.AdmobBannerAd

object InlineBannerPlacements: AdPlacementBase<BaseBannerAd<*, *>>() {
    val admobAd by lazy { createAdmobAd() }

    /**
     * No unit has isBidding set, so nextPlacement with isBidding true returns null.
     */
    private val adsByType: Map<AidType, List<AdUnit<BaseBannerAd<*, *>>>> by lazy {
        mapOf(
            AidType.banner to listOf(
                AdUnit(admobAd, "ADMOB_INLINE_BANNER_UNIT_ID"),
            )
        )
    }

    private fun createAdmobAd() = AdmobBannerAd("AdmobInlineBannerAd")

    /**
     * Any type other than banner gets null from getAdsFor, so nextPlacement returns null for it.
     */
    override fun getAds() = adsByType
}
