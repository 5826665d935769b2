// Stand-in for Google Play Billing (not served): connects, finds no products and no purchases, and a purchase
// flow ends "user cancelled"; only a test's own call (BillingClient.testProducts/testPurchases) sets a paid state.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

private fun later(r: () -> Unit) { Handler(Looper.getMainLooper()).post(r) }

class BillingResult(val responseCode: Int, val debugMessage: String)

fun interface PurchasesUpdatedListener { fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) }
fun interface ProductDetailsResponseListener { fun onProductDetailsResponse(result: BillingResult, list: List<ProductDetails>) }
fun interface PurchasesResponseListener { fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) }
fun interface AcknowledgePurchaseResponseListener { fun onAcknowledgePurchaseResponse(result: BillingResult) }
fun interface ConsumeResponseListener { fun onConsumeResponse(result: BillingResult, purchaseToken: String) }

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val orderId: String? get() = json.optString("orderId").ifEmpty { null }
    val purchaseToken: String get() = json.optString("purchaseToken")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseState: Int get() = json.optInt("purchaseState", PurchaseState.PURCHASED)
    val packageName: String get() = json.optString("packageName")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { a -> List(a.length()) { a.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null,
) {
    class SubscriptionOfferDetails(val offerToken: String)
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build() = QueryProductDetailsParams(list)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(productType: String) = apply { type = productType }
        fun build() = QueryPurchasesParams(type)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>, val profileId: String?, val accountId: String?) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(details!!, token)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        private var profile: String? = null
        private var account: String? = null
        fun setProductDetailsParamsList(l: List<ProductDetailsParams>) = apply { list = l }
        fun setObfuscatedProfileId(id: String) = apply { profile = id }
        fun setObfuscatedAccountId(id: String) = apply { account = id }
        fun build() = BillingFlowParams(list, profile, account)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = ConsumeParams(token)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_NOT_OWNED = 8
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        later { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    fun isFeatureSupported(feature: String) =
        BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.BILLING_UNAVAILABLE, "")

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val wanted = params.productList.map { it.productId to it.productType }.toSet()
        val found = testProducts.filter { (it.productId to it.productType) in wanted }
        later { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), found) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val types = testProducts.associate { it.productId to it.productType }
        val owned = testPurchases.filter { p -> p.products.any { types[it] == params.productType } }
        later { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), owned) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val ids = params.productDetailsParamsList.map { it.productDetails.productId }
        // Like Play, the purchase carries the flow's obfuscated ids (the app's order and account).
        val bought = testPurchases.filter { p -> p.products.any { it in ids } }.map { p ->
            Purchase(JSONObject(p.originalJson).put("obfuscatedProfileId", params.profileId).put("obfuscatedAccountId", params.accountId).toString(), p.signature)
        }
        if (bought.isEmpty()) return BillingResult(BillingResponseCode.USER_CANCELED, "User canceled")
        later { listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), bought) }
        return BillingResult(BillingResponseCode.OK, "")
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val code = if (testPurchases.any { it.purchaseToken == params.purchaseToken }) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        later { listener.onAcknowledgePurchaseResponse(BillingResult(code, "")) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val owned = testPurchases.removeAll { it.purchaseToken == params.purchaseToken }
        val code = if (owned) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        later { listener.onConsumeResponse(BillingResult(code, ""), params.purchaseToken) }
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(l: PurchasesUpdatedListener) = apply { listener = l }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    companion object {
        /** Filled only by tests: the catalogue and the purchases the store answers with; empty = unpaid. */
        @JvmField val testProducts = mutableListOf<ProductDetails>()
        @JvmField val testPurchases = mutableListOf<Purchase>()

        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}
