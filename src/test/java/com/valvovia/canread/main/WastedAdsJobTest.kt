/*
 * Drives the rewards tab's web page through its JavaScript bridge. Each of three playAppAd
 * messages plays one of three filled ads, and the test waits for the main activity's tabFlow to
 * reach that count. Once Wasted5MinsAdsDialog appears with the server's price, tapping confirm
 * must start WebDialogActivity on the payment URL tagged from=wasted_ads.
 */
package com.valvovia.canread.main

import com.google.android.gms.ads.MobileAds
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.main.reward.RewardFragment
import com.valvovia.canread.web.JsBridge
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.canread.web.fragment.WebFragment
import com.valvovia.common.ApiUrls
import com.valvovia.yaread.main.Wasted5MinsAdsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/** Job: after three rewarded ads on the rewards tab the server offers a top-up; "Top up" opens the top-up page. */
@RunWith(RobolectricTestRunner::class)
class WastedAdsJobTest {
    @Test
    fun afterThreeAdsTopUpOpensTheTopUpPage() {
        val main = LibraryKit.launchMain()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabReward)
        val web = main.supportFragmentManager.fragments.filterIsInstance<RewardFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        // Fetched under the name android, the name the page's script uses for the bridge.
        val bridge = shadowOf(web.getWebView()).getJavascriptInterface("android") as JsBridge
        MobileAds.fillNextLoads = 3 // the ad network has three videos
        for (watched in 1..3) { // the page's "watch" button, three times
            // Called on a separate thread and joined, as a WebView calls JavaScript interfaces off
            // the main thread. The effect arrives later on the looper, hence the idle wait that
            // follows.
            thread { bridge.sendNativeInfo("""{"action":"playAppAd","data":{"from":2}}""") }.join()
            LibraryKit.idle { main.tabFlow.value == watched }
        }
        var dialog: Wasted5MinsAdsDialog? = null
        LibraryKit.idle { dialog = ShadowDialog.getShownDialogs().filterIsInstance<Wasted5MinsAdsDialog>().firstOrNull(); dialog != null }
        assertEquals("$0.99", dialog!!.dialogVB.buttonText.text.toString()) // the offered product's price

        Views.click(dialog!!.dialogVB.confirmButton)
        val page = LibraryKit.started(WebDialogActivity::class.java.name)!!.getStringExtra("URL")!!
        assertTrue(page, page.startsWith(ApiUrls.paymentUrl) && "from=wasted_ads" in page)
    }
}
