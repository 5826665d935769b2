/*
 * Starts the Vungle SDK for an app id after the base init, then reports the single result to the
 * base through initSuccess or initFailed and to the optional caller callback. isTest reaches only
 * the base init; the Vungle init call does not receive it.
 */
package com.cymeren.adsbox.vungle

import android.content.Context
import com.cymeren.adsbox.base.BaseAdsBox
import com.cymeren.adsbox.base.cakllback.AdInitCallback
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

object VunAdsBox : BaseAdsBox("VunAdsBox") {
    override fun init(
        context: Context,
        projectId: String,
        isTest: Boolean,
        callback: AdInitCallback?,
    ) {

        super.init(context, projectId, isTest, callback)
        VungleAds.init(context, projectId, object : InitializationListener {
            override fun onError(vungleError: VungleError) {
                initFailed(vungleError.localizedMessage)
                // A null localizedMessage becomes the text "null" through toString.
                callback?.onAdInitFailed(tag, vungleError.localizedMessage.toString())
            }

            override fun onSuccess() {
                initSuccess()
                callback?.onAdInitComplete()
            }
        })
    }
}
