/*
 * Registers the app's route handlers with RouteManager during the attach phase, mapping sixteen
 * string keys to router instances so that later route calls can find a handler by key. The attach
 * task passes this component to the companion dispatchRouters, which calls registerRouters.
 * Because registration happens at attach, the handlers exist before the create, ready and startup
 * phases run.
 */
package com.valvovia.canread.component

import android.content.Context
import com.valvovia.canread.router.AuthorInfoRouter
import com.valvovia.canread.router.BannerDetailRouter
import com.valvovia.canread.router.BookInfoRouter
import com.valvovia.canread.router.BooksRouter
import com.valvovia.canread.router.BrowserRouter
import com.valvovia.canread.router.ChargeRouter
import com.valvovia.canread.router.MsgBoxRouter
import com.valvovia.canread.router.NewUserOfferRouter
import com.valvovia.canread.router.ReadViewedRouter
import com.valvovia.canread.router.ReaderRouter
import com.valvovia.canread.router.RewardRouter
import com.valvovia.canread.router.SignRouter
import com.valvovia.canread.router.SubscribeRouter
import com.valvovia.canread.router.WalletInfoRouter
import com.valvovia.canread.router.WalletRouter
import com.valvovia.canread.router.WebRouter
import com.valvovia.canread.router.RouteManager
import startup.StartupTask
import startup.StartupTaskBuilder

class RouterComponent : ComponentBase() {

    override fun attachTask(): StartupTask<Unit>? {
        // No thread or async arguments are given, so the builder defaults apply.
        return StartupTaskBuilder.create(RouterComponent::class.java.canonicalName + ":attach") {
            dispatchRouters(this, it)
        }
    }

    /**
     * Each key appears once here and is registered exactly as written, so "newuseroffer" is all
     * lower case while keys such as "walletDetail" are camel case.
     */
    fun registerRouters() {
        RouteManager.register("wallet", WalletRouter())
        // Key and class names differ in places, such as "login" mapping to SignRouter and "task"
        // to RewardRouter, so trace a route by its key.
        RouteManager.register("login", SignRouter())
        RouteManager.register("inbox", MsgBoxRouter())
        RouteManager.register("task", RewardRouter())
        RouteManager.register("readRecord", ReadViewedRouter())
        RouteManager.register("charge", ChargeRouter())
        RouteManager.register("bookClassify", BooksRouter())
        RouteManager.register("reader", ReaderRouter())
        RouteManager.register("bookDetail", BookInfoRouter())
        RouteManager.register("web", WebRouter())
        RouteManager.register("browser", BrowserRouter())
        RouteManager.register("walletDetail", WalletInfoRouter())
        RouteManager.register("authorDetail", AuthorInfoRouter())
        RouteManager.register("bannerDetail", BannerDetailRouter())
        RouteManager.register("newuseroffer", NewUserOfferRouter())
        RouteManager.register("subscribe", SubscribeRouter())
    }

    companion object {
        /**
         * attach
         */
        @JvmStatic
        fun dispatchRouters(router: RouterComponent, context: Context) {
            router.registerRouters()
        }

    }
}
