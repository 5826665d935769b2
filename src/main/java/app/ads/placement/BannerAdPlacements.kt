/*
 * Holds lazily created banner ad objects and maps AidType.banner to an ordered list of units that
 * the base class's nextPlacement walks. Both units share one Admob instance, and the bidding unit
 * comes first.
 */
package app.ads.placement

import com.valvovia.plugin.ads.AidType
import com.cymeren.adsbox.applovin.ApplovinBannerAd
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.mintegral.MintegralBannerAd
import com.cymeren.adsbox.pangle.PagBannerAd
import com.cymeren.adsbox.unity.UnityBannerAd
import com.cymeren.adsbox.vungle.VunBannerAd
import com.welbefen.isolate.ggads.isolate.AdmobBannerAd

object BannerAdPlacements: AdPlacementBase<BaseBannerAd<*, *>>() {
    /**
     * Each provider ad is built on its first read; building adsByType reads only admobAd.
     */
    val admobAd by lazy { createAdmobAd() }
    val applovinAd by lazy { createApplovinAd() }
    val unityAd by lazy { createUnityAd() }
    val mintegralAd by lazy { createMintegralAd() }
    val vungleAd by lazy { createVungleAd() }
    val pangleAd by lazy { createPangleAd() }


    /**
     * Walk from nextPlacement(banner): the bidding unit, then the plain unit, then null, since
     * index 2 reaches size 2.
     */
    private val adsByType: Map<AidType, List<AdUnit<BaseBannerAd<*, *>>>> by lazy {
        mapOf(
            AidType.banner to listOf(
                AdUnit(admobAd,    "ADMOB_BANNER_BIDDING_UNIT_ID-bidding", true),
                AdUnit(admobAd, "ADMOB_BANNER_UNIT_ID"),

                )
        )
    }

    private fun createAdmobAd() = AdmobBannerAd()
    private fun createApplovinAd() = ApplovinBannerAd()
    private fun createUnityAd() = UnityBannerAd()
    private fun createMintegralAd() = MintegralBannerAd()
    private fun createVungleAd() = VunBannerAd()
    private fun createPangleAd() = PagBannerAd()

    override fun getAds() = adsByType
}
