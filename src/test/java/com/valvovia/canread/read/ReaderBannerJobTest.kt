package com.valvovia.canread.read

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.valvovia.canread.LibraryKit
import com.valvovia.readbook.data.entities.Book
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: opening a book loads a banner (placement order, AdMob) into the reader's banner container. */
@RunWith(RobolectricTestRunner::class)
class ReaderBannerJobTest {
    @Test
    fun bannerLoadsIntoTheReadersContainer() {
        val main = LibraryKit.launchMain()
        MobileAds.fillNextLoads = 1 // the ad network has a banner this time
        ReaderActivity.start(main, Book(bookId = 101L), "test")
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val container = reader.mViewBinding.flAd
        LibraryKit.idle { container.childCount > 0 }

        assertTrue(container.isShown)
        assertTrue(container.getChildAt(0) is AdView)
    }
}
