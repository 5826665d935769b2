/*
 * Maps rewarded units under AidType.video and overrides lookup so every requested type resolves to
 * that list. Provider ads are lazily built; building the map reads only admobAd.
 */
package app.ads.placement

import com.valvovia.plugin.ads.AidType
import com.cymeren.adsbox.applovin.ApplovinRewardAd
import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.mintegral.MintegralRewardAd
import com.cymeren.adsbox.pangle.PagRewardAd
import com.cymeren.adsbox.unity.UnityRewardAd
import com.cymeren.adsbox.vungle.VunRewardAd
import com.welbefen.isolate.ggads.isolate.AdmobRewardAd

object RewardAdPlacements: AdPlacementBase<BaseRewardAd<*>>() {
    val admobAd by lazy { createAdmobAd() }
    val applovinAd by lazy { createApplovinAd() }
    val unityAd by lazy { createUnityAd() }
    val mintegralAd by lazy { createMintegralAd() }
    val vungleAd by lazy { createVungleAd() }
    val pangleAd by lazy { createPangleAd() }


    /**
     * The bidding unit comes first in the walk, then the plain one.
     */
    private val adsByType: Map<AidType, List<AdUnit<BaseRewardAd<*>>>> by lazy {
        mapOf(
            AidType.video to listOf(
                AdUnit(admobAd,    "ADMOB_REWARD_BIDDING_UNIT_ID-bidding", true),
                AdUnit(admobAd, "ADMOB_REWARD_UNIT_ID"),
            )
        )
    }

    private fun createAdmobAd() = AdmobRewardAd()
    private fun createApplovinAd() = ApplovinRewardAd()
    private fun createUnityAd() = UnityRewardAd()
    private fun createMintegralAd() = MintegralRewardAd()
    private fun createVungleAd() = VunRewardAd()
    private fun createPangleAd() = PagRewardAd()

    override fun getAds() = adsByType

    /**
     * Falls back to the video list for any type absent from the map. Since only video is mapped,
     * every type gets the same two units, so nextPlacement(AidType.inter) walks them too instead
     * of returning null.
     */
    override fun getAdsFor(aidType: AidType): List<AdUnit<BaseRewardAd<*>>>? {
        val list = getAds()[aidType]
        return list ?: getAds()[AidType.video]
    }
}
