package app.auth.model

import android.accounts.Account
import android.net.Uri

/**
 * The signed-in Google account as GoogleSignInManager hands it on; idToken is sent to the server.
 */
data class GoogleAuthResult(
    val account: Account?,
    val photoUrl: Uri?,
    val displayName: String?,
    val email: String?,
    val familyName: String?,
    val givenName: String?,
    val id: String?,
    val idToken: String?,
    val serverAuthCode: String?
)
