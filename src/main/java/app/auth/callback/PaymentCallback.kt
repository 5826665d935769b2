/*
 * Callback contract for delivering a redirect Intent, a string result map, or a token.
 */
package app.auth.callback

import android.content.Intent

interface PaymentCallback {
    fun onRedirect(intent: Intent)
    fun onResult(data: Map<String, String>)
    fun onToken(token: String)
}
