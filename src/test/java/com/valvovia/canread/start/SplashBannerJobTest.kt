package com.valvovia.canread.start

import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job: the main screen saves the start-page banner; the next launch shows it, and a touch opens its book.
 * The server then withdraws it (served once): the main screen drops the saved one and the launch after goes straight on.
 */
@RunWith(RobolectricTestRunner::class)
class SplashBannerJobTest {
    @Test
    fun nextLaunchShowsTheFetchedBannerAndItsTouchOpensTheBook() {
        LocalServer.start()
        Robolectric.buildActivity(StartUpActivity::class.java).setup()
        val main = Robolectric.buildActivity(EntranceActivity::class.java, LibraryKit.started(EntranceActivity::class.java.name)).setup()
        LibraryKit.idle { BannerCache.getCachedBanner() != null }
        main.pause().stop().destroy()

        val start = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        LibraryKit.idle { start.mViewBinding.ivBanner.isShown }
        Views.click(start.mViewBinding.ivBanner)
        assertNotNull("the banner's book did not open", LibraryKit.started(BookInfoActivity::class.java.name))

        Robolectric.buildActivity(EntranceActivity::class.java).setup() // the banner's route opened the main screen
        LibraryKit.idle { BannerCache.getCachedBanner() == null }
        val third = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        assertNotNull("the launch did not go on", LibraryKit.started(EntranceActivity::class.java.name))
        assertFalse("a withdrawn banner showed", third.mViewBinding.ivBanner.isShown)
    }
}
