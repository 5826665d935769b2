/*
 * Receives the result code and message of a consume, with a purchase token.
 */
package app.billing.callback

interface ConsumeCallback {
    fun onConsumeResult(responseCode: Int, responseMsg: String, purchaseToken: String)
}
