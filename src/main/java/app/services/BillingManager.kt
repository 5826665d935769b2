package app.services

import android.app.Activity
import android.content.Context
import app.billing.callback.AcknowledgeCallback
import app.billing.callback.BillingSetupCallback
import app.billing.callback.ConsumeCallback
import app.billing.callback.ProductDetailsCallback
import app.billing.callback.PurchaseFlowCallback
import app.billing.callback.PurchaseListener
import app.billing.callback.PurchaseUpdateListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.welbefen.isolate.gg.isolatebase.billing.CopyPurchase
import org.json.JSONObject

/**
 * Singleton wrapper around the Google Play Billing Library.
 *
 * Cached product details are stored as `HashMap<String, ProductDetails>`
 * and exposed via [getInAppProductsJson] / [getSubscriptionProductsJson].
 */
object BillingManager {

    /**
     * Null until initialize; every call made through ?. is then a no-op and its callback never
     * fires.
     */
    private var billingClient: BillingClient? = null
    /**
     * Both maps are keyed by productId and filled only in onProductDetailsResponse; entries are
     * overwritten but never removed, so queries accumulate.
     */
    private var inAppProducts = HashMap<String, ProductDetails>()
    private var subscriptionProducts = HashMap<String, ProductDetails>()

    /**
     * Initialize the [BillingClient] for [context], forwarding purchase updates to
     * [PurchaseUpdateListener.onPurchasesUpdated] on [callback].
     * Re-invoking overwrites the previous client.
     *
     * @param context The context used to create the billing client.
     * @param callback Forwarded with the response code, debug message and converted purchase list on
     *  each purchase update.
     * @see startConnection
     */
    fun initialize(context: Context, callback: PurchaseUpdateListener) {
        // The new client is not connected; startConnection must finish with OK before queries or
        // purchases succeed.
        billingClient = BillingClient.newBuilder(context)
            .setListener { result, purchases ->
                onPurchasesUpdated(callback, result, purchases)
            }
            .enablePendingPurchases()
            .build()
    }

    /**
     * Open a billing connection and forward the setup result to [callback]; billingResult.responseCode
     * of `0` (BillingClient.BillingResponseCode.OK) signals a ready client.
     *
     * @param callback Receives the setup response code, the debug message and
     *  an [BillingSetupCallback.onBillingServiceDisconnected] call when the underlying connection drops.
     */
    fun startConnection(callback: BillingSetupCallback) {
        // Setup completes asynchronously; after onBillingServiceDisconnected the caller must call
        // startConnection again.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                callback.onBillingSetupFinished(
                    billingResult.responseCode,
                    billingResult.debugMessage
                )
            }

            override fun onBillingServiceDisconnected() {
                callback.onBillingServiceDisconnected()
            }
        })
    }

    /**
     * Query Play Billing for product metadata ([BillingClient.ProductType.INAPP] for "PRODUCT_IN_APP",
     * [BillingClient.ProductType.SUBS] otherwise) and forward the
     * Play response to [callback]; detail maps are populated before
     * [ProductDetailsCallback.onProductDetailsResult] fires.
     *
     * @param productType `"PRODUCT_IN_APP"` for in-app products or any other value for subscriptions.
     * @param productIds Product IDs to query.
     * @param callback Receives the Play response code, the debug message and the fetched product count.
     * @see queryPurchases
     */
    fun queryProductDetails(
        productType: String,
        productIds: ArrayList<String>,
        callback: ProductDetailsCallback
    ) {
        // Exact, case-sensitive match: "product_in_app" or any other string queries subscriptions.
        val type = if (productType == "PRODUCT_IN_APP") BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
        // Every id in one call gets the same type, so in-app and subscription ids need separate
        // calls.
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(type)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()

        // Ids that Play does not recognize are left out of productList, so the reported count can
        // be lower than productIds.size.
        billingClient?.queryProductDetailsAsync(params) { billingResult, productList ->
            onProductDetailsResponse(callback, billingResult, productList)
        }
    }

    /**
     * Fetch active purchases for the given [productType] and echo them back to
     * [callback] as [CopyPurchase] values; same PRODUCT_IN_APP/SUBS mapping as
     * [queryProductDetails].
     *
     * @param productType `"PRODUCT_IN_APP"` or any other value for subs.
     * @param callback Receives the verbatim Play response and the converted purchases.
     * @see queryProductDetails
     */
    fun queryPurchases(productType: String, callback: PurchaseListener) {
        // The raw productType string, not the mapped type, is echoed back to the callback.
        val type = if (productType == "PRODUCT_IN_APP") BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(type).build()
        ) { billingResult, purchases ->
            onPurchasesQueried(callback, productType, billingResult, purchases)
        }
    }

    /**
     * Launch the system purchase sheet for [productId] via [BillingClient.launchBillingFlow];
     * [orderId] is forwarded as setObfuscatedProfileId(...) and [uid] as setObfuscatedAccountId(...).
     *
     * @param productId Product identifier.
     * @param orderId App-side obfuscated order identifier.
     * @param uid App-side obfuscated account identifier.
     * @param callback Told when the product is unknown or the flow is about to launch, then receives
     *  the response code and debug message.
     * @see queryProductDetails
     */
    fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        orderId: String,
        uid: String,
        callback: PurchaseFlowCallback
    ) {
        // Only details cached by an earlier queryProductDetails are found; otherwise the flow
        // stops with onProductNotFound.
        val productDetails = findProductDetails(productId)
        if (productDetails == null) {
            callback.onProductNotFound()
            return
        }

        // Fires before the client is checked, so it precedes onLaunchResult but does not guarantee
        // it.
        callback.onLaunchStarting()

        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        val subscriptionOffers = productDetails.subscriptionOfferDetails
        // Subscriptions need an offer token and the first offer is used; in-app products have no
        // offer list and get no token.
        if (!subscriptionOffers.isNullOrEmpty()) {
            productParamsBuilder.setOfferToken(subscriptionOffers[0].offerToken)
        }

        // orderId goes in the profile-id slot and uid in the account-id slot; toCopyPurchase reads
        // them back from the purchase JSON.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParamsBuilder.build()))
            .setObfuscatedProfileId(orderId)
            .setObfuscatedAccountId(uid)
            .build()

        // This reports only whether the sheet launched; the purchase outcome arrives through the
        // initialize listener.
        val result = billingClient?.launchBillingFlow(activity, billingFlowParams)
        result?.let {
            callback.onLaunchResult(it.responseCode, it.debugMessage)
        }
    }

    /**
     * Look up a [ProductDetails] previously cached in [subscriptionProducts] or
     * [inAppProducts]; returns `null` if Play never reported the id.
     *
     * @param productId Product identifier to look up.
     *
     * @return the matching product details, or `null` if the id is unknown or
     *  a runtime error occurs.
     * @see queryProductDetails
     */
    fun findProductDetails(productId: String?): ProductDetails? {
        return try {
            // Subscriptions are searched first, so an id cached in both maps resolves to its
            // subscription entry. A null id matches nothing.
            subscriptionProducts.entries
                .firstOrNull { it.value.productId == productId }
                ?.value
                ?: inAppProducts.entries
                    .firstOrNull { it.value.productId == productId }
                    ?.value
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Return `true` if the billing client reports subscriptions as supported; a null
     * client returns `false`.
     *
     * @return `true` when the client exists and the subscriptions
     *  feature is reported as supported.
     * @see isReady
     */
    fun isSubscriptionSupported(): Boolean {
        // A null client or any non-OK response yields false.
        return billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)?.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Return `true` if the [productId] matches a subscription product
     * recorded by [queryProductDetails].
     *
     * @param productId Product identifier to check.
     *
     * @return `true` if the id matches any entry in the cached
     *  subscription product map, `false` otherwise (including when the map
     *  hasn't been populated yet).
     */
    fun isSubscribed(productId: String): Boolean {
        return try {
            // True means only that the product's details are cached, not that a purchase is owned.
            subscriptionProducts.entries
                .firstOrNull { it.value.productId == productId }
                ?.value != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Acknowledge a purchase by [purchaseToken]; the result is forwarded to
     * [AcknowledgeCallback.onAcknowledgeResult].
     *
     * @param purchaseToken Purchase token to acknowledge.
     * @param callback Receives the acknowledge response code and debug message.
     * @see consumePurchase
     */
    fun acknowledgePurchase(purchaseToken: String, callback: AcknowledgeCallback) {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // Play refunds purchases that are not acknowledged, so new purchases need this or a
        // consume.
        billingClient?.acknowledgePurchase(acknowledgeParams) {
            notifyAcknowledged(callback, it)
        }
    }

    /**
     * Consume an in-app purchase by [purchaseToken] via [BillingClient.consumeAsync];
     * [ConsumeCallback.onConsumeResult] receives the response.
     *
     * @param purchaseToken Purchase token to consume.
     * @param callback Receives the consume response code, debug message and purchase token.
     * @see acknowledgePurchase
     */
    fun consumePurchase(purchaseToken: String, callback: ConsumeCallback) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // Consuming lets an in-app product be bought again; token echoes the consumed purchase.
        billingClient?.consumeAsync(consumeParams) { billingResult, token ->
            notifyConsumed(callback, billingResult, token)
        }
    }

    /**
     * Whether the underlying billing client is ready.
     *
     * @return `true` when the underlying [BillingClient.isReady] is `true`,
     *  `false` for a null client.
     */
    fun isReady(): Boolean {
        // Stays false until setup has finished with OK.
        return billingClient?.isReady ?: false
    }

    /**
     * Return the in-app product cache as a JSON string;
     * same key set as the live map.
     *
     * @return JSON object representation of the in-app product map keyed
     *  by product id.
     * @see getSubscriptionProductsJson
     */
    fun getInAppProductsJson(): String {
        // Keys are product ids; an empty cache serializes to {}.
        return JsonMapper.toJson(inAppProducts)
    }

    /**
     * Return the subscription product cache as a JSON string;
     * same key set as the live map.
     *
     * @return JSON object representation of the subscription product map
     *  keyed by product id.
     * @see getInAppProductsJson
     */
    fun getSubscriptionProductsJson(): String {
        return JsonMapper.toJson(subscriptionProducts)
    }


    /**
     * Reshape the `PurchasesUpdatedListener` callback to [PurchaseUpdateListener]
     * and convert the raw `Purchase` objects to `CopyPurchase` value objects.
     */
    private fun onPurchasesUpdated(
        callback: PurchaseUpdateListener,
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Play can pass null purchases on errors; that null reaches the callback instead of an
        // empty list.
        callback.onPurchasesUpdated(
            billingResult.responseCode,
            billingResult.debugMessage,
            purchases?.map { it.toCopyPurchase() }?.let { ArrayList(it) }
        )
    }

    /**
     * Reshape the `ProductDetailsResponseListener` reply: populate
     * [inAppProducts] / [subscriptionProducts] on success and forward the response code/debug message via
     * [ProductDetailsCallback.onProductDetailsResult] (status forwarded verbatim, non-OK is non-fatal).
     * Repeated successful replies overwrite the cached entries.
     */
    private fun onProductDetailsResponse(
        callback: ProductDetailsCallback,
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        // A non-OK response or an empty list leaves both caches unchanged, but the callback still
        // fires.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            productDetailsList.forEach { productDetail ->
                when (productDetail.productType) {
                    // Product types other than INAPP and SUBS are not cached.
                    BillingClient.ProductType.INAPP -> {
                        inAppProducts[productDetail.productId] = productDetail
                    }

                    BillingClient.ProductType.SUBS -> {
                        subscriptionProducts[productDetail.productId] = productDetail
                    }
                }
            }
        }
        // The count includes every returned detail, even ones not cached.
        callback.onProductDetailsResult(
            billingResult.responseCode,
            billingResult.debugMessage,
            productDetailsList.size
        )
    }

    /**
     * Reshape the `PurchasesResponseListener` reply from `queryPurchases`: convert
     * the raw `Purchase` list to [CopyPurchase] and forward via [PurchaseListener.onPurchasesResult]
     * alongside the original `productType`.
     */
    private fun onPurchasesQueried(
        callback: PurchaseListener,
        productType: String,
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // No purchases gives an empty list, never null.
        callback.onPurchasesResult(
            billingResult.responseCode,
            billingResult.debugMessage,
            productType,
            purchases.map { it.toCopyPurchase() }.let { ArrayList(it) }
        )
    }

    /**
     * Reshape the acknowledge response to [AcknowledgeCallback.onAcknowledgeResult].
     */
    private fun notifyAcknowledged(
        callback: AcknowledgeCallback,
        result: BillingResult
    ) {
        callback.onAcknowledgeResult(
            result.responseCode,
            result.debugMessage
        )
    }

    /**
     * Reshape the consume response to [ConsumeCallback.onConsumeResult].
     */
    private fun notifyConsumed(
        callback: ConsumeCallback,
        result: BillingResult,
        token: String
    ) {
        callback.onConsumeResult(
            result.responseCode,
            result.debugMessage,
            token
        )
    }

    /**
     * Convert a native Google Play [Purchase] to a [CopyPurchase] value object,
     * extracting the obfuscated profile and account ids from the original JSON payload.
     * Pure: no side effects.
     */
    private fun Purchase.toCopyPurchase(): CopyPurchase {
        // optString returns "" for a missing key; a purchase made without the app's order id gets
        // a null profileId, as the consume and acknowledge paths test.
        val jsonObj = JSONObject(originalJson)
        // orderId can be null on a Purchase and is passed on as "".
        return CopyPurchase(
            orderId ?: "",
            purchaseToken,
            purchaseTime,
            purchaseState,
            originalJson,
            signature,
            products,
            isAcknowledged,
            jsonObj.optString("obfuscatedProfileId").ifEmpty { null },
            jsonObj.optString("obfuscatedAccountId"),
            packageName
        )
    }
}
