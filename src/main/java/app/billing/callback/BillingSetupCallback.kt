package app.billing.callback

/** Result of connecting to Play Billing, and later loss of the connection. */
interface BillingSetupCallback {
    fun onBillingSetupFinished(responseCode: Int, responseMsg: String)

    fun onBillingServiceDisconnected()
}
