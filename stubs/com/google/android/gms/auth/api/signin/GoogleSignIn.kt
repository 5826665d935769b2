// Stand-in for Google Sign-In (play-services-auth, not used here): there is no signed-in account, and the sign-in
// screen's result is "cancelled" (ApiException with SIGN_IN_CANCELLED) unless a test sets GoogleSignIn.testAccount.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
    const val SIGN_IN_CURRENTLY_IN_PROGRESS = 12502

    @JvmStatic
    fun getStatusCodeString(statusCode: Int): String = when (statusCode) {
        SIGN_IN_FAILED -> "A non-recoverable sign in failure occurred"
        SIGN_IN_CANCELLED -> "Sign in action cancelled"
        SIGN_IN_CURRENTLY_IN_PROGRESS -> "Sign-in in progress"
        else -> com.google.android.gms.common.api.CommonStatusCodes.getStatusCodeString(statusCode)
    }
}

class GoogleSignInAccount(
    val id: String? = null,
    val idToken: String? = null,
    val displayName: String? = null,
    val email: String? = null,
) {
    val account: Account? = null
    val photoUrl: Uri? = null
    val familyName: String? = null
    val givenName: String? = null
    val serverAuthCode: String? = null
}

class GoogleSignInOptions private constructor(val scopes: Set<String>, val serverClientId: String?) {
    class Builder(options: GoogleSignInOptions) {
        private val scopes = options.scopes.toMutableSet()
        private var clientId = options.serverClientId
        fun requestEmail() = apply { scopes += "email" }
        fun requestProfile() = apply { scopes += "profile" }
        fun requestIdToken(serverClientId: String) = apply { clientId = serverClientId }
        fun build() = GoogleSignInOptions(scopes, clientId)
    }

    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions(setOf("openid"), null)
    }
}

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {
    /** Opens the (absent) sign-in screen; its result comes back cancelled through getSignedInAccountFromIntent. */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    /**
     * Completes at once and clears nothing, unlike the real client, which signs the cached account
     * out.
     */
    fun signOut(): Task<Void?> = Tasks.forResult(null)
}

object GoogleSignIn {
    /** Set only by tests: the account the sign-in screen answers with; null = cancelled. */
    @JvmField var testAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity, options)

    /**
     * Always null here; the real method returns the account cached from an earlier sign-in.
     */
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null

    /**
     * The data intent is ignored; the real method reads the account or error from the sign-in
     * result intent.
     */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        testAccount?.let { Tasks.forResult(it) } ?: Tasks.forException(ApiException(Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)))
}
