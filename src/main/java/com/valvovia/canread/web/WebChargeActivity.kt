/*
 * Opens a web page in a charge screen. Each companion entry point picks a URL, a TYPE code and
 * optional extras, and every one ends in start. start refuses URLs for which isKnownUrl is true,
 * adds query parameters through CommonParams.buildUrl and launches the activity with its extras.
 * showAbTestCharge stores a payment and pay type in companion fields before launching. When the
 * page asks for payment info, toPayInfo reads them and sends them back by running sendJsInfo in
 * the WebView.
 */
package com.valvovia.canread.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valvovia.canread.net.AppRechargeGpShowEvent
import com.valvovia.common.ApiUrls
import com.valvovia.common.CommonParams
import com.valvovia.common.isKnownUrl
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.welbefen.util.ProguardDefense
import com.welbefen.util.ext.GsonHelper
import logger.SwLogger

class WebChargeActivity : WebActivity<Any>() {
    companion object {
        /**
         * Shared static state: showAbTestCharge writes both fields and toPayInfo reads them; the
         * shown code never clears them, so they stay set until the next write.
         */
        var payment: PaymentProduct? = null
        var payType: String? = null
            /**
         * 跳转到屏蔽广告页面
         */
        fun showNoAds(context: Context, from: String, fromForWeb: String) {
            // Uses type 4 and a title from string resources instead of one from the page.
            start(
                context,
                from,
                ApiUrls.hidAdUrl,
                fromForWeb,
                4,
                context.getString(R.string.kj)
            )
        }


        fun showAbTestCharge(
            context: Context,
            from: String,
            fromForWeb: String,
            payment: PaymentProduct,
            seq: String?
        ) {
            // Set before start so the new activity can read them once its page asks for payment
            // info.
            WebChargeActivity.payment = payment
            this.payType = seq
            val url = ApiUrls.h5BaseUrl + "/recharge/index.html#/transport"
            start(context, from, url, fromForWeb)
        }


        fun showMembership(
            context: Context,
            from: String,
            fromForWeb: String,
            extra: Map<String, String>? = null,
            bookId: Long? = null
        ) {
            // Null extra means the bare membershipUrl is used; otherwise extra is added to it as
            // query parameters.
            val url = if (extra != null) {
                CommonParams.buildUrl(ApiUrls.membershipUrl, extra, false)
            } else {
                null
            }
            start(context, from, (url ?: ApiUrls.membershipUrl), fromForWeb, 3, bookId = bookId)
        }

        fun showGoogleAccount(context: Context, from: String, fromForWeb: String) {
            // A fixed external address with type 7.
            start(context, from, "https://myaccount.google.com", fromForWeb, 7)
        }

        fun showCharge(context: Context, from: String, fromForWeb: String, extra: Map<String, String>? = null) {
            val url = if (extra != null) {
                CommonParams.buildUrl(ApiUrls.paymentUrl, extra, false)
            } else {
                null
            }
            start(context, from, url ?: ApiUrls.paymentUrl, fromForWeb)
        }

        fun showChargeWithUrl(
            context: Context,
            url: String,
            from: String,
            fromForWeb: String,
            bookId: Long?
        ) {
            start(context, from, url, fromForWeb, bookId = bookId)
        }

        fun start(
            context: Context,
            from: String,
            url: String,
            fromForWeb: String = "",
            type: Int = 0,
            title: String? = null,
            bookId: Long? = null
        ) {
            // When isKnownUrl is true, an error is logged and no activity is opened.
            if (url.isKnownUrl()) {
                SwLogger.errorCaller("纯订阅版禁止跳转到：$url")
                return
            }
            val intent = Intent(context, WebChargeActivity::class.java)
            // Empty fromForWeb adds only the common parameters; for example, fromForWeb "mine"
            // also adds from=mine to the URL.
            intent.putExtra("URL", if (fromForWeb.isEmpty()) CommonParams.buildUrl(url) else CommonParams.buildUrl(url, mapOf(Pair("from", fromForWeb))))
            intent.putExtra("from", from)
            intent.putExtra("fromForWeb", fromForWeb)
            intent.putExtra("TYPE", type)
            intent.putExtra("BOOK_ID", bookId)
            // TITLE is added only when a title is given, while BOOK_ID is stored even when bookId
            // is null.
            if (title != null) {
                intent.putExtra("TITLE", title)
            }
            context.startActivity(intent)
        }
    }

    override fun onPageFinish() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so the parent's own onCreate still sees the earlier value.
        needFinishFilter = true
    }

    override fun onGetProductInfo(productId: String?) {
        // A null productId is tracked as an empty string.
        Trackers.sendTrackData(AppRechargeGpShowEvent(from, productId.orEmpty()))
    }

    override fun toPayInfo() {
                // runCatching swallows any failure from serialization or loadUrl, so the page then
                // simply gets no reply.
                runCatching {
                    val abTestData = AbDebugPayment(
                            payment_info = payment,
                            recharge_entrance = "unlock_chapter_2",
                            pay_type = payType
                    )
                    val action = Action("onPaymentResult", abTestData)
                    // The Action is serialized to JSON and inlined as the literal argument of
                    // sendJsInfo, so the page receives an object rather than a string.
                    val jsStr = "javascript:sendJsInfo(${GsonHelper.gson().toJson(action)})"
                    webView.loadUrl(jsStr)
                }

    }

    /**
     * Property names are snake_case, so Gson writes them as the JSON keys as they are;
     * payment_info is null if showAbTestCharge has not run.
     */
    data class AbDebugPayment(val payment_info: PaymentProduct?, val recharge_entrance: String?, val pay_type: String?) : ProguardDefense
}
