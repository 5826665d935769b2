// Stand-in for the Facebook SDK core (plain stand-in, nothing is sent): settings are kept, no app events go out.
package com.facebook

enum class LoggingBehavior { APP_EVENTS, REQUESTS, GRAPH_API_DEBUG_INFO }

class FacebookException(message: String?) : RuntimeException(message)

class AccessToken(val token: String) {
    companion object {
        /**
         * Always null here; the Facebook SDK returns the stored token of a logged-in user.
         */
        @JvmStatic fun getCurrentAccessToken(): AccessToken? = null
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) = false
        }
    }
}

object FacebookSdk {
    private var autoInit = false
    private var debug = false
    private var initialized = false
    private val behaviors = HashSet<LoggingBehavior>()

    @JvmStatic fun setAutoInitEnabled(enabled: Boolean) { autoInit = enabled }
    @JvmStatic fun fullyInitialize() { initialized = true }
    @JvmStatic fun isInitialized(): Boolean = initialized
    @JvmStatic fun setIsDebugEnabled(enabled: Boolean) { debug = enabled }
    @JvmStatic fun isDebugEnabled(): Boolean = debug
    @JvmStatic fun addLoggingBehavior(behavior: LoggingBehavior) { behaviors += behavior }
}
