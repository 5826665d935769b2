package app.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.auth.model.GoogleAuthResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException

/**
 * Drives the Google sign-in flow and releases its cached [GoogleSignInClient] when the observed
 * lifecycle is destroyed.
 */
object GoogleSignInManager : LifecycleEventObserver {

    /**
     * Null until configure and again after ON_DESTROY; while null, signIn launches nothing and
     * gives no callback.
     */
    private var signInClient: GoogleSignInClient? = null

    /** The lifecycle passed with the configure call that built the current [signInClient]. */
    private var clientLifecycle: Lifecycle? = null

    /**
     * Prepares a [GoogleSignInManager] for use with [activity]; the [requestToken] is passed to
     * [GoogleSignInOptions.Builder.requestIdToken]. Registers itself as an observer of [lifecycleRegistry]
     * so the cached client is released on [Lifecycle.Event.ON_DESTROY].
     */
    fun configure(activity: Activity, requestToken: String, lifecycleRegistry: LifecycleRegistry) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestIdToken(requestToken)
            .build()

        // Each configure replaces the earlier client, which stays bound to the activity it was
        // built with.
        signInClient = GoogleSignIn.getClient(activity, options)
        clientLifecycle = lifecycleRegistry
        // This singleton may observe several registries; only ON_DESTROY from the registry of the
        // latest configure clears the client.
        lifecycleRegistry.addObserver(this)
    }

    /**
     * Starts the Google sign-in sequence for [activity]; if a cached account exists, it is signed out
     * first and the interactive sign-in intent is launched once the sign-out completes. If Play Services
     * is unavailable, an error dialog or toast is shown and no sign-in is attempted.
     *
     * @param activity The calling activity that starts the result activity and receives the callback.
     * @param requestCode The request code forwarded to [Activity.startActivityForResult].
     * @see handleSignInResult
     */
    fun signIn(activity: Activity, requestCode: Int) {
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        // Play Services is checked before the client is used, so sign-in is never attempted on a
        // device without a usable Play Services.
        if (availability != ConnectionResult.SUCCESS) {
            showPlayServicesError(activity, availability)
            return
        }

        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null) {
            // Sign out first; launch the sign-in intent once sign-out completes, whatever its result.
            signInClient?.signOut()?.addOnCompleteListener(activity) {
                startSignInIntent(activity, requestCode)
            }
        } else {
            startSignInIntent(activity, requestCode)
        }
    }

    /**
     * Decodes the result [data] from the Google sign-in activity; on success, copies the fields of the
     * [GoogleSignInAccount] into a [GoogleAuthResult] and invokes [success] with it. On failure, the API
     * status code and its string are forwarded to [failed]; if there is no account, [success] is invoked
     * with `null`.
     *
     * @param data The [Intent] returned from the sign-in activity result.
     * @param success Invoked with a [GoogleAuthResult] for the signed-in user when sign-in
     *   succeeded, or with `null` if no result was present.
     * @param failed Invoked with the sign-in status code and error string when sign-in failed with an
     *   [ApiException].
     */
    fun handleSignInResult(
        data: Intent?,
        success: (GoogleAuthResult?) -> Unit,
        failed: (Int, String) -> Unit
    ) {
        // The Task returned from this call is already completed; no need to attach a listener.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // Throws ApiException on a failed sign-in; other failure types are not caught below.
            val account = task.getResult(ApiException::class.java)
            if (account != null) {
                success.invoke(
                    GoogleAuthResult(
                        account = account.account,
                        photoUrl = account.photoUrl,
                        displayName = account.displayName,
                        email = account.email,
                        familyName = account.familyName,
                        givenName = account.givenName,
                        id = account.id,
                        idToken = account.idToken,
                        serverAuthCode = account.serverAuthCode
                    )
                )
            } else {
                success.invoke(null)
            }
        } catch (e: ApiException) {
            // Forwards the raw status code together with its constant name, such as the name for
            // SIGN_IN_CANCELLED.
            failed.invoke(e.statusCode, GoogleSignInStatusCodes.getStatusCodeString(e.statusCode))
        }
    }

    /**
     * Called when the observed [source] lifecycle changes state; on [Lifecycle.Event.ON_DESTROY] the
     * cached [GoogleSignInClient] is released.
     *
     * @param source The lifecycle that changed state.
     * @param event The newly fired lifecycle event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY && source.lifecycle === clientLifecycle) {
            // Only the reference is dropped; the observer stays registered and a later configure
            // installs a new client.
            signInClient = null
            clientLifecycle = null
        }
    }

    /**
     * Queries the Play Services availability for [context] and returns the [ConnectionResult] code the
     * SDK reports (e.g. [ConnectionResult.SUCCESS] when Play Services is available and up to date).
     *
     * @param context The context used to query the Play Services state via
     *   [GoogleApiAvailability.isGooglePlayServicesAvailable].
     * @return The [ConnectionResult] code describing the Play Services availability state.
     */
    fun getPlayServicesStatus(context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    /**
     * Resolves the human-readable error description from a [ConnectionResult] [code] via
     * [GoogleApiAvailability.getErrorString].
     */
    fun getErrorMessage(code: Int): String =
        GoogleApiAvailability.getInstance().getErrorString(code)

    // --- Private Helper Methods ---

    /** Shows the appropriate Play Services error UI for [code]: a user-resolvable dialog when possible, or a fallback toast. */
    private fun showPlayServicesError(activity: Activity, code: Int) {
        val availability = GoogleApiAvailability.getInstance()

        // If the error is user-resolvable, open the Google-provided error dialog.
        if (availability.isUserResolvableError(code)) {
            // The resolution result goes to the activity's onActivityResult under 200, separate
            // from the sign-in requestCode.
            val dialog = availability.getErrorDialog(
                activity,
                code,
                200
            )
            // getErrorDialog can return null, in which case nothing is shown.
            dialog?.show()
        } else {
            // Ask Play Services to make itself available on this device.
            availability.makeGooglePlayServicesAvailable(activity)

            // Fallback for non-resolvable errors.
            val message = availability.getErrorString(code)
            Toast.makeText(
                activity,
                "Google Service Error: $message",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /** Creates the interactive sign-in intent from the cached [signInClient] and launches it on [activity] for [requestCode]. */
    private fun startSignInIntent(activity: Activity, requestCode: Int) {
        // Returns without launching or calling back when configure has not run or ON_DESTROY has
        // cleared the client.
        val client = signInClient ?: return
        val signInIntent = client.signInIntent
        // The result comes back through onActivityResult with requestCode; its Intent is what
        // handleSignInResult expects.
        activity.startActivityForResult(signInIntent, requestCode)
    }
}
