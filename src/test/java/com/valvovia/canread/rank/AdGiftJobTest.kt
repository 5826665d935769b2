package com.valvovia.canread.rank

import com.google.android.gms.ads.MobileAds
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: the gift sheet's ad gift plays a rewarded video at the "rank" placement; its reward sends the gift. */
@RunWith(RobolectricTestRunner::class)
class AdGiftJobTest {
    private fun bonus() = JSONObject(LocalServer.get("/api/user/balance")).getJSONObject("data").getInt("bonus")
    private fun fans() = JSONObject(LocalServer.get("/api/book/fans_rank?book_id=102")).getJSONObject("data").getInt("score")

    @Test
    fun watchedAdSendsTheAdGift() {
        val main = LibraryKit.launchMain()
        SendGiftsDialogActivity.start(main, 102L)
        val sheet = Robolectric.buildActivity(SendGiftsDialogActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val vb = sheet.mViewBinding
        LibraryKit.idle { vb.giftList.childCount == 3 }
        val bonus = bonus()
        val fans = fans()

        Views.click(vb.giftList.getChildAt(2)) // the ad gift (free, score 5)
        MobileAds.fillNextLoads = 1 // the ad network has a video this time
        Views.click(vb.confirmButton)
        LibraryKit.idle { ShadowDialog.getShownDialogs().any { it is SendGiftsResultDialog } }

        assertTrue(ShadowDialog.getShownDialogs().any { it is SendGiftsResultDialog })
        assertEquals(fans + 5, fans())
        assertEquals(bonus + 5, bonus()) // the reward was reported (client notice)
    }
}
