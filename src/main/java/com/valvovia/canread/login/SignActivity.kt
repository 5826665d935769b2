/*
 * Sign-in screen that turns a Google ID token or a Facebook access token into an app login through
 * LoginController.userLogin. It listens to LoginController from onCreate until onDestroy. Results
 * of both provider flows come back through onActivityResult: the Google request code gets Google
 * handling, and any other code goes to the Facebook callback manager. Only a success with state 4
 * closes the screen, after routing the uri extra if launch was given one.
 */
package com.valvovia.canread.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleRegistry
import app.services.FirebaseServiceHolder
import app.services.GoogleSignInManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivitySignBinding
import com.valvovia.canread.net.SigninPageClickEvent
import com.valvovia.canread.router.RouteManager
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginInfo
import com.valvovia.util.ToastUtil

/**
 * Sign-in screen: a visitor signs in with Google or Facebook (LoginController.userLogin). On success
 * the screen closes and, when it was opened for a link that needs a login, routes that link.
 */
class SignActivity : BaseActivity<ActivitySignBinding>(), LoginCallback {

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Read from the intent on each access; without a from extra it is "other". It is sent with
     * both the tracking events and the login call.
     */
    private val entrance get() = intent.getStringExtra("from") ?: "other"

    override fun getVBin(): ActivitySignBinding = ActivitySignBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeListener in onDestroy.
        LoginController.addListener(this)
        GoogleSignInManager.configure(this, "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", lifecycle as LifecycleRegistry)
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = login(result.accessToken.token, "facebook")
            override fun onCancel() = ToastUtil.showToast("Login Canceled")
            override fun onError(error: FacebookException) = ToastUtil.showToast("Login failed: " + error.message)
        })
        mViewBinding.ivClose.setOnClickListener { finish() }
        mViewBinding.tvGoogle.setOnClickListener {
            // Google sign-in starts only when FirebaseServiceHolder reports it available; the
            // click is tracked either way.
            if (FirebaseServiceHolder.isAvailable()) GoogleSignInManager.signIn(this, RC_GOOGLE)
            else ToastUtil.showToast("Login failed: google auth is not enable")
            Trackers.sendTrackData(SigninPageClickEvent("google", entrance))
        }
        mViewBinding.tvFacebook.setOnClickListener {
            // A Facebook token that is still held is logged out first, so the login that follows
            // starts with no current Facebook session.
            if (AccessToken.getCurrentAccessToken() !== null) LoginManager.getInstance().logOut()
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
            Trackers.sendTrackData(SigninPageClickEvent("facebook", entrance))
        }
    }

    private fun login(token: String, platform: String) {
        // The loading view shown here is closed by onLoginSuccessed with state 4 or by
        // onLoginFailed.
        showLoad()
        LoginController.userLogin(token, platform, entrance)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code other than RC_GOOGLE goes to callbackManager, which drives the Facebook
        // callback registered in onCreate.
        if (requestCode != RC_GOOGLE) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
            return
        }
        GoogleSignInManager.handleSignInResult(data, { r ->
            val token = r?.idToken
            // A result without an ID token ends with a toast and no login call.
            if (token != null) login(token, "google") else ToastUtil.showToast("Login failed: google auth return empty info")
        }, { c, e -> ToastUtil.showToast("Login failed: $e ($c)") })
    }

    override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
        // Success with any other state, such as 2, leaves the screen open with its loading still
        // shown.
        if (loginState != 4) return
        closeLoad()
        intent.getStringExtra("uri")?.let { RouteManager.navigateToUriString(this, it) }
        finish()
    }

    override fun onLoginFailed(errorCode: Int?, errorMsg: String?, platform: String?) {
        closeLoad()
    }

    override fun onDestroy() {
        LoginController.removeListener(this)
        super.onDestroy()
    }

    companion object {
        private const val RC_GOOGLE = 100

        /** [uri] is a link to route once the user has signed in. */
        fun launch(context: Context, from: String = "other", source: String? = null, uri: String? = null) {
            context.startActivity(
                Intent(context, SignActivity::class.java)
                    .putExtra("from", from).putExtra("source", source).putExtra("uri", uri)
            )
        }
    }
}
