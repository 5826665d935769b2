package app.billing.callback

/** Owned purchases of one product type. */
interface PurchaseListener {
    fun onPurchasesResult(responseCode: Int, responseMsg: String, productType: String, purchases: List<com.welbefen.isolate.gg.isolatebase.billing.CopyPurchase>)
}
