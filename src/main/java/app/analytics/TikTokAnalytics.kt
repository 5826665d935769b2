/*
 * Forwards the app's analytics events to the TikTok Business SDK. initialize must run before any
 * tracking: it checks for Google Play Services, sets up the SDK with both app ids, starts
 * tracking, and may register this object with PixelEventBase.instance. Each track override builds
 * the matching TikTok event from its arguments and hands it to TikTokBusinessSdk.trackTTEvent.
 * identify links later events to a numeric user id.
 */
package app.analytics

import android.content.Context
import app.account.AppPreferences
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.base.TTBaseEvent
import com.tiktok.appevents.contents.TTAddToCartEvent
import com.tiktok.appevents.contents.TTAddToWishlistEvent
import com.tiktok.appevents.contents.TTCheckoutEvent
import com.tiktok.appevents.contents.TTContentsEventConstants
import com.tiktok.appevents.contents.TTPurchaseEvent
import com.tiktok.appevents.contents.TTViewContentEvent
import com.valvovia.plugin.event.pixel.PixelEventBase

object TikTokAnalytics : PixelEventBase() {

    /**
     * Guarded by isInitialized, so a second call leaves the SDK alone and only returns this
     * object, which lets callers chain the result.
     */
    fun initialize(
        context: Context,
        appId: String,
        ttAppId: String,
    ):TikTokAnalytics {
        if (!isInitialized()) {
            val availability = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context)

            // Without Play Services the SDK is never initialized and nothing below runs.
            if (availability == ConnectionResult.SUCCESS) {
                TikTokBusinessSdk.initializeSdk(
                    TikTokBusinessSdk.TTConfig(context)
                        .setAppId(appId)
                        .setTTAppId(ttAppId),
                )

                TikTokBusinessSdk.startTrack()

                // When AppPreferences.isDefaultChannel is true, the SDK is still initialized and
                // tracking, but this object is not registered with PixelEventBase.instance.
                if (!AppPreferences.isDefaultChannel) {
                    PixelEventBase.instance.register(this)
                }
            }
        }
        return this
    }

    fun isInitialized(): Boolean {
        return TikTokBusinessSdk.isInitialized()
    }

    fun identify(uid: Long) {
        // A uid of 0 is treated as no user and is not sent; any other value is sent as its decimal
        // string, e.g. 42 becomes "42", with the other three identity arguments null.
        if (uid == 0L) {
            return
        }
        TikTokBusinessSdk.identify(
            uid.toString(),
            null,
            null,
            null,
        )
    }

    /**
     * 将产品添加至 购物车
     * @param novelIds 产品id
     */
    override fun trackAddToCart(novelIds: String) {
        // The id string is used as the content id exactly as given, with no parsing or splitting.
        val ttEvent: TTAddToCartEvent = TTAddToCartEvent.newBuilder()
            .setContentId(novelIds)
            .build()
        TikTokBusinessSdk.trackTTEvent(ttEvent)
    }

    /**
     * 登录
     */
    override fun trackLogin(loginType: String, onSuccess: (() -> Unit)?) {
        // Sent as a bare event name with no properties.
        TikTokBusinessSdk.trackTTEvent(EventName.LOGIN)
    }

    /**
     * 注册
     */
    override fun trackRegistration(onSuccess: (() -> Unit)?) {
        TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION)
    }

    /**
     * 查看小说内容
     */
    override fun trackViewContent(novelId: Long) {
        val ttEvent = TTViewContentEvent.newBuilder()
            .setContentId(novelId.toString())
            .build()
        TikTokBusinessSdk.trackTTEvent(ttEvent)
    }

    /**
     * 将小说加入书架
     */
    override fun trackAddToWishlist(novelId: Long) {
        val ttEvent: TTAddToWishlistEvent = TTAddToWishlistEvent.newBuilder()
            .setContentId(novelId.toString())
            .build()
        TikTokBusinessSdk.trackTTEvent(ttEvent)
    }

    /**
     * 发起购买
     */
    override fun trackCheckout(novelId: Long?, orderId: String?, price: Double) {
        // Currency is fixed at USD, and price is passed through unchanged as the event value, e.g.
        // 4.99 is sent as 4.99 USD.
        val ttEvent: TTCheckoutEvent = TTCheckoutEvent.newBuilder()
            .setContentId(novelId.toString())
            .setCurrency(TTContentsEventConstants.Currency.USD)
            .setValue(price)
            .build()
        TikTokBusinessSdk.trackTTEvent(ttEvent)
    }

    /**
     * 购买
     */
    override fun trackPurchase(novelId: Long?, orderId: String?, price: Double) {
        // Built the same way as checkout, with fixed USD currency and price as the value, but as a
        // purchase event.
        val ttEvent = TTPurchaseEvent.newBuilder()
            .setContentId(novelId.toString())
            .setCurrency(TTContentsEventConstants.Currency.USD)
            .setValue(price)
            .build()
        TikTokBusinessSdk.trackTTEvent(ttEvent)
    }

    /**
     * 完成教程
     */
    override fun trackTutorialComplete(novelId: Long) {
        // Built as a generic TTBaseEvent named after EventName.COMPLETE_TUTORIAL, with the novel
        // id attached as a "content_id" string property.
        val ttEvent: TTBaseEvent = TTBaseEvent.newBuilder(EventName.COMPLETE_TUTORIAL.toString())
            .addProperty("content_id", novelId.toString())
            .build()
        TikTokBusinessSdk.trackTTEvent(ttEvent)
    }

    /**
     * This override sends nothing to the SDK.
     */
    override fun trackEmpty() {
        // do nothing
    }
}
