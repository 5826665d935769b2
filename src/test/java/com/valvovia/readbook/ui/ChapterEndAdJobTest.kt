package com.valvovia.readbook.ui

import app.account.AppPreferences
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.read.ReaderRun
import com.valvovia.canread.router.RouteManager
import com.valvovia.common.AppConfig
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: with the content ad on and the ad network filling, a chapter end shows the ad, also after the page mode changes. */
@RunWith(RobolectricTestRunner::class)
class ChapterEndAdJobTest {
    @Test
    fun aFilledContentAdShowsAtTheChapterEnd() {
        val main = ReaderRun.main()
        LocalServer.idleUntil(3000) // the app config asked at start and at login is in
        AppConfig.enabled = true // the content ad is on
        MobileAds.fillNextLoads = 5 // the ad network fills (the reader's bottom banner takes one)
        RouteManager.openReader(main, 102, "library", 2001)
        val reader = ReaderRun.show(LibraryKit.started(ReaderActivity::class.java.name))
        fun ad() = ReaderRun.views(reader.get().window.decorView).filterIsInstance<ReadChapterEndView>()
            .flatMap { ReaderRun.views(it) }.firstOrNull { it is AdView && it.isShown }
        // Scrolling down, a page at a time, until the chapter end is at the top and shows the ad.
        ReaderRun.scrollTo(reader.get(), 5) { ad() != null }
        assertNotNull(ad())
        // Page turning and back to scrolling: the chapter end is made anew and shows the ad it had.
        for (mode in listOf(1, 0)) {
            AppPreferences.pageModel = mode
            reader.get().onReadConfigChange(4, "${1 - mode}", "$mode")
            LocalServer.passUntil { ReaderRun.page(reader.get()) != null }
        }
        ReaderRun.scrollTo(reader.get(), 5) { ad() != null }
        assertNotNull(ad())
    }
}
