/*
 * Callback contract that reports either a token on success or a possibly null exception.
 */
package app.auth.callback

interface TokenCallback {
    fun onSuccess(token: String)
    fun onError(exception: Exception?)
}
