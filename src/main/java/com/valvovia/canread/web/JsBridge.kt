/*
 * Receives messages that the web page's JavaScript sends as JSON strings, parses each one in a
 * coroutine and emits it into a shared flow. A collector started in init reads that flow and
 * switches on the "action" field. It hands the optional "data" object to one private action
 * method, which reads fields with fallbacks and forwards them to BridgeCallback. The scope passed
 * in owns both the parsing coroutines and the collector. Unknown actions are ignored, as is every
 * action while callback is null.
 */
package com.valvovia.canread.web

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.GsonUtils
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.util.withThreadName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.launch
import logger.SwLogger
import org.json.JSONException
import org.json.JSONObject

class JsBridge(private val scope: CoroutineScope) {

    var from = ""

    /**
     * With no replay and no extra buffer, a value emitted while the collector is not yet
     * subscribed is dropped; otherwise emit suspends until the collector takes it.
     */
    private val events = MutableSharedFlow<JSONObject>()

    /**
     * Set by the host; every action method goes through a safe call, so nothing is forwarded until
     * this is assigned.
     */
    var callback: BridgeCallback? = null

    val bridge: String
        get() = "android"

    @JavascriptInterface
    fun sendNativeInfo(msg: String) {
        SwLogger.infoCaller("JsBridge：$msg".withThreadName())
        // Blank or whitespace-only messages are never parsed or emitted.
        if (msg.isBlank()) return
        // Parsing happens inside the coroutine, so a malformed message is dropped in that coroutine,
        // not in the calling thread.
        scope.launch {
            val json = try {
                JSONObject(msg)
            } catch (e: JSONException) {
                SwLogger.warnCaller("h5 message is not valid json")
                return@launch
            }
            events.emit(json)
        }
    }

    init {
        // This runs on the main dispatcher of the scope that emits, so every BridgeCallback
        // method is called on the main thread and the collector ends with that scope.
        scope.launch(Dispatchers.Main) {
            events.buffer().collect {
                // optString gives "" for a missing action, which matches no branch, so such a
                // message is ignored; optJSONObject gives null when "data" is missing or not an
                // object, and every action method that reads data copes with null.
                val action = it.optString("action")
                val data = it.optJSONObject("data")
                when (action) {
                    "startPay" -> {
                        actionPay(data)
                    }
                    "onSignToday" -> {
                        actionTodaySign()
                    }
                    "startAppReviews" -> {
                        actionStartReviews()
                    }
                    "setTitle" -> {
                        actionTitle(data)
                    }
                    "setTitleBar" -> {
                        actionTitleBar(data)
                    }
                    "finishWeb" -> {
                        actionFinish()
                    }
                    "onGoSubscriptions" -> {
                        actionToSubscriptions()
                    }
                    "onGoDetails" -> {
                        actionToDetails()
                    }
                    "onGoCCTBrowser" -> {
                        actionToCCTBrowser(data)
                    }
                    "onGoMembership" -> {
                        actionToMembership()
                    }
                    "onEventAdd" -> {
                        actionAddEvent(data)
                    }
                    "onGoTopUp" -> {
                        actionToTopUp()
                    }
                    "getPaymentInfo" -> {
                        actionPayInfo()
                    }
                    "notifyAppPpStatus" -> {
                        actionTPPResult(data)
                    }
                    "startTPP" -> {
                        actionStartTPP(data)
                    }
                    "onRefreshFailOrder" -> {
                        actionRefreshOrder(data)
                    }
                    "playAppAd" -> {
                        actionPlayAd(data)
                    }
                    "notifyAppCoins" -> {
                        actionNotifyCoins()
                    }
                    "loginType" -> {
                        actionLoginType()
                    }
                    "getPermission" -> {
                        actionGetPermission()
                    }
                    "onGoMall" -> {
                        actionToMall()
                    }
                    "onGoFeedback" -> {
                        actionToFeedback()
                    }
                    "onGoLogin" -> {
                        actionToLogin()
                    }
                }
            }
        }
    }

    private fun actionLoginType() {
        callback?.toLoginType()
    }

    private fun actionNotifyCoins() {
        callback?.updateCoins()
    }

    private fun actionGetPermission() {
        callback?.getPermission()
    }

    private fun actionAddEvent(data: JSONObject?) {
        // All three fields are required; for example {"eid":"a","md_etype":"b"} has no md_einfo
        // object, so eInfo is null, a warning is logged and toAddEvent is not called.
        val eId = data?.optString("eid", "") ?: ""
        val eType = data?.optString("md_etype", "") ?: ""
        val eInfo = data?.optJSONObject("md_einfo")
        if (eId.isEmpty() || eType.isEmpty() || eInfo == null) {
            SwLogger.warnCaller("h5 action add event log fail")
            return
        }

        callback?.toAddEvent(eId, eType, eInfo)
    }

    private fun actionPlayAd(data: JSONObject?) {
        // Each value falls back twice, once for a missing key and once for null data, so both {}
        // and no data give times 1, rewards "0Bonus", from 0 and site "android"; this local from
        // shadows the class property and reaches startAd as rewardTaskType.
        val times = data?.optInt("times", 1) ?: 1
        val rewards = data?.optString("rewards", "0Bonus") ?: "0Bonus"
        val from = data?.optInt("from", 0) ?: 0
        val site = data?.optString("site", "android") ?: "android"
        callback?.startAd(times, rewards, from, site)
    }

    private fun actionRefreshOrder(data: JSONObject?) {
        // optString with no fallback returns "" for a missing key, so orderId is null only when
        // data itself is null.
        val orderId = data?.optString("orderId")

        callback?.toRefreshOrder(orderId)
    }

    private fun actionStartTPP(data: JSONObject?) {
        val orderId = data?.optString("flow_no")
        // A missing price and a missing data object both give 0.0.
        val price = data?.optDouble("price", 0.0) ?: 0.0

        callback?.onTPPPayStart(orderId, price)
    }

    private fun actionTPPResult(data: JSONObject?) {
        // The fallbacks differ: a data object without payment_status gives 0, while null data
        // gives 3.
        val status = data?.optInt("payment_status", 0) ?: 3
        val orderId = data?.optString("flow_no")
        val price = data?.optDouble("amount", 0.0) ?: 0.0

        callback?.onTPPPayResult(status, orderId, price)
    }

    private fun actionTitleBar(data: JSONObject?) {
        // A missing status or null data both give 1.
        val status = data?.optInt("status", 1) ?: 1
        callback?.setTitleBar(status)
    }

    private fun actionPayInfo() {
        callback?.toPayInfo()
    }

    private fun actionTodaySign() {
        callback?.toTodaySign()
    }

    private fun actionPay(data: JSONObject?) {
        // The data object is turned back into text and read by Gson into a PaymentProduct; null
        // data or any parse exception means startPay is not called.
        data?.let {
            val info = try {
                GsonUtils.fromJson(it.toString(), PaymentProduct::class.java)
            } catch (e: Exception) {
                null
            }
            info?.let { p ->
                callback?.startPay(p)
            }
        }
    }

    private fun actionStartReviews() {
        callback?.startReviews()
    }

    private fun actionTitle(data: JSONObject?) {
        data?.let {
            // A missing title still reaches setTitle as ""; only null data skips the call.
            val title = it.optString("title")
            callback?.setTitle(title)
        }
    }

    private fun actionToSubscriptions() {
        callback?.toSubscriptions()
    }

    private fun actionToTopUp() {
        callback?.toTopUp()

    }

    private fun actionToMembership() {
        callback?.toMembership()
    }

    private fun actionToDetails() {
        callback?.toToDetails()
    }

    private fun actionToFeedback() {
        callback?.toFeedback()
    }

    private fun actionToLogin() {
        callback?.toToLogin()
    }


    private fun actionFinish() {
        callback?.finishActivity()
    }

    private fun actionToCCTBrowser(data: JSONObject?) {
        // A missing jp or null data sends "" to toCCTBrowser.
        val jp = data?.optString("jp", "") ?: ""

        callback?.toCCTBrowser(jp)
    }

    private fun actionToMall() {
        callback?.toMall()
    }

    /**
     * Implemented by the host; each method corresponds to one action name in the dispatch, and
     * each argument has already had its fallbacks applied.
     */
    interface BridgeCallback {
        /**
         * rewardTaskType carries the page's "from" field.
         */
        fun startAd(times: Int, rewards: String, rewardTaskType: Int, site: String)
        fun getPermission()
        //支付相关，包括支付
        fun startPay(payment: PaymentProduct)
        fun toToLogin()
        fun updateCoins()
        fun toLoginType()
        /**
         * orderId comes from the page's flow_no field.
         */
        fun onTPPPayStart(orderId: String?, price: Double)
        fun toRefreshOrder(orderId: String?)
        fun toTopUp()
        fun toPayInfo()
        fun toMembership()
        fun toToDetails()
        fun toCCTBrowser(url: String?)
        fun toSubscriptions()
        fun setTitleBar(status: Int)
        fun toMall()
        fun toFeedback()

        fun startReviews()
        fun setTitle(title: String)
        fun finishActivity()
        fun toTodaySign()
        /**
         * status is the page's payment_status, or a fallback from actionTPPResult.
         */
        fun onTPPPayResult(status: Int, orderId: String?, price: Double)
        fun toAddEvent(eId: String, eType: String, eInfo: JSONObject)
    }

}
