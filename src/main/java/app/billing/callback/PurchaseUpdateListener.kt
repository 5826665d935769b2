package app.billing.callback

/** Purchases reported by Play after a purchase flow; purchases is null on errors. */
interface PurchaseUpdateListener {
    fun onPurchasesUpdated(resultCode: Int, message: String, purchases: List<com.welbefen.isolate.gg.isolatebase.billing.CopyPurchase>?)
}
