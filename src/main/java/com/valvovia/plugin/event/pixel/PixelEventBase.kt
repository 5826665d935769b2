package com.valvovia.plugin.event.pixel

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the ad-attribution reporters (server pixel events, TikTok). Each reporter overrides the
 * events it sends; the companion hands each app event to every registered reporter.
 */
abstract class PixelEventBase {
    open fun sendFirstLaunch() {}
    open fun trackInstall(onSuccess: (() -> Unit)?) {}
    open fun trackRegistration(onSuccess: (() -> Unit)?) {}
    open fun trackLogin(loginType: String, onSuccess: (() -> Unit)?) {}
    open fun trackNovel(novelId: Long) {}
    open fun trackNovels(novelIds: String) {}
    open fun trackNovelRead(novelId: Long) {}
    open fun trackNovelDetail(novelId: Long) {}
    open fun trackViewContent(novelId: Long) {}
    open fun trackAddToWishlist(novelId: Long) {}
    open fun trackAddToCart(novelIds: String) {}
    open fun trackAddToCart(novelId: Long?, orderId: String?, price: Double) {}
    open fun trackCheckout(novelId: Long?, orderId: String?, price: Double) {}
    open fun trackPurchase(novelId: Long?, orderId: String?, price: Double) {}
    open fun trackTutorialComplete(novelId: Long) {}
    open fun trackEmpty() {}

    companion object {
        private val reporters = CopyOnWriteArrayList<PixelEventBase>()

        val instance get() = this

        fun register(reporter: PixelEventBase) {
            reporters.addIfAbsent(reporter)
        }

        private fun each(block: (PixelEventBase) -> Unit) = reporters.forEach { block(it) }

        /** First launch opened through a deep link: the install counts as a registration. */
        fun onFirstLaunchDeepLink() = each { it.sendFirstLaunch() }

        fun trackVisitorLogin() = each { it.trackRegistration(null) }

        fun trackUserLogin(loginType: String) = each { it.trackLogin(loginType, null) }

        /** A book opened in the reader. */
        fun trackBook(novelId: Long) = each { it.trackViewContent(novelId); it.trackNovelRead(novelId) }

        /** Books added to the library; ids joined by commas. */
        fun reportAddToLibrary(novelIds: String) = each { it.trackAddToCart(novelIds); it.trackNovels(novelIds) }

        fun sendAddToWishlist(novelId: Long) = each { it.trackAddToWishlist(novelId) }

        fun markGuideShown(novelId: Long) = each { it.trackTutorialComplete(novelId) }

        /** An order was created and the payment starts; price in currency units. */
        fun trackCheckoutStart(novelId: Long?, orderId: String?, price: Double) = each {
            it.trackCheckout(novelId, orderId, price)
            it.trackAddToCart(novelId, orderId, price)
        }

        /** A purchase was confirmed; price in currency units. */
        fun trackPurchase(novelId: Long?, orderId: String?, price: Double) =
            each { it.trackPurchase(novelId, orderId, price) }
    }
}
