package app.billing.callback

/** Steps of launching a purchase flow. */
interface PurchaseFlowCallback {
    /** The product id was never reported by Play; no flow starts. */
    fun onProductNotFound() {}

    fun onLaunchStarting()

    fun onLaunchResult(responseCode: Int, responseMessage: String)
}
