/*
 * Receives the response code and message of a purchase acknowledgement.
 */
package app.billing.callback

interface AcknowledgeCallback {
    fun onAcknowledgeResult(responseCode: Int, responseMsg: String)
}
