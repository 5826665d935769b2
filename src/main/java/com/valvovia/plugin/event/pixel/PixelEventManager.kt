/*
 * A singleton that posts pixel events through PixelApi using RetrofitManager. Purchase and
 * AddToCart go through postEvent, which sends only when the stored deeplink channel is "landing".
 * The first-launch registration event goes to the gate endpoint with no channel check, and the
 * other track calls do nothing. init registers this object with PixelEventBase.
 */
package com.valvovia.plugin.event.pixel

import app.account.AppPreferences
import app.api.PixelApi
import com.valvovia.canread.net.service.PixelEventResp
import com.valvovia.canread.net.service.LandingInfoModel
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager

object PixelEventManager : PixelEventBase() {
    private fun postEvent(event: String, novelId: Long?, flowNo: String?) {
        if (AppPreferences.getDeeplinkChannel() != "landing") {
            return
        }
        RetrofitManager.request<PixelApi, BaseModel<LandingInfoModel>, Unit>(PixelApi::class.java, {
            postPixelEvent(PixelEventResp(event, flowNo, novelId))
        })
    }

    // 发送pixel data(首次开屏-注册并首次登录成功)
    override fun sendFirstLaunch() {
        RetrofitManager.request<PixelApi, BaseModel<LandingInfoModel>, Unit>(PixelApi::class.java, {
            postGatePixelEvent(PixelEventResp("CompleteRegistration"))
        })
    }

    // 发送pixel data(Purchase)
    override fun trackPurchase(novelId: Long?, orderId: String?, price: Double) {
        // Price is not sent: (12, "A1", 9.99) posts "Purchase" with flow number "A1" and novel 12.
        postEvent("Purchase", novelId, orderId)
    }

    override fun trackInstall(onSuccess: (() -> Unit)?) {
    }

    override fun trackLogin(loginType: String, onSuccess: (() -> Unit)?) {

    }

    override fun trackNovel(novelId: Long) {
    }

    override fun trackNovels(novelIds: String) {
    }

    override fun trackNovelRead(novelId: Long) {
    }

    override fun trackNovelDetail(novelId: Long) {
    }

    // 发送pixel data(AddToCart)
    override fun trackAddToCart(novelId: Long?, orderId: String?, price: Double) {
        postEvent("AddToCart", novelId, orderId)
    }

    fun init() {
        PixelEventBase.register(this)
    }
}
