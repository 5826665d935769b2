/*
 * Shows a non-cancelable dialog that offers Facebook or Google sign-in, links to the service terms
 * and privacy policy, and optional bonus text. onCreate sets up Google sign-in, registers the
 * Facebook callback, wires the buttons and subscribes to EventBus. show() adds the dialog as a
 * LoginController listener, and a companion flag lets only one dialog show at a time. Sign-in
 * results arrive as LoginResultEvent posts, which go to handleActivityResult. From there, Facebook
 * or Google tokens are passed to LoginController.userLogin. dismiss undoes both registrations and
 * writes the preference that turns shouldShowGuide off.
 */
package com.valvovia.canread.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleRegistry
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.DialogRegisterGuideBinding
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.net.AppRegResultEvent
import com.valvovia.canread.net.SigninPageClickEvent
import com.valvovia.canread.web.WebActivity
import com.valvovia.common.AppConfig
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.valvovia.util.formatUsLocale
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import app.account.AppPreferences
import app.services.FirebaseServiceHolder
import app.services.GoogleSignInManager
import com.valvovia.canread.event.LoginResultEvent
import com.valvovia.canread.helper.TitleBarHelper
import logger.SwLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterGuideDialog(
    context: Context, private val activity: BaseActivity<*>, private val isLogin: Boolean = false,
    private var bonus: Int? = null
) : CommonDialog<DialogRegisterGuideBinding>(activity, R.style.h5), OnClickListener, LoginCallback {

    /**
     * Facebook results reach the callback from registerFacebookCallback only through this manager,
     * so handleActivityResult must feed it.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    companion object {
        // Shared by every instance: show sets it and dismiss clears it. While it is true, any
        // other instance's show does nothing.
        var isShowing = false

        // All four conditions must hold. A null login info fails both the grade check and the
        // registered check. The preference defaults to true until the first dismiss writes false.
        fun shouldShowGuide(): Boolean {
            return LoginStorage.isVisitorLogin() &&
                    LoginStorage.getLoginInfo()?.grade == 2 &&
                    (LoginStorage.getLoginInfo()?.registered == false) &&
                    AppPreferences.storeHolder.value.getBoolean("RegisterGuideDialog", true);
        }
    }

    /**
     * onSuccess only hands the token to LoginController. The final outcome comes later through
     * onLoginSuccessed. Every branch closes the loading overlay opened in handleActivityResult.
     */
    private fun registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val token: String = result.accessToken.token
                SwLogger.info(TitleBarHelper.tag(this), "Login Facebook success")
                LoginController.userLogin(token, "facebook", "RegisterGuideDialog")
                closeLoadAndDismiss()
            }

            override fun onCancel() {
                closeLoadAndDismiss()
                ToastUtil.showToast("Login Canceled")
                SwLogger.warn(TitleBarHelper.tag(this), "Login Facebook cancel")
            }

            override fun onError(error: FacebookException) {
                closeLoadAndDismiss()
                ToastUtil.showToast("Login failed: " + error.message)
                SwLogger.error(TitleBarHelper.tag(this), "Login Facebook error [msg:" + error.message + "]")
            }
        })
    }

    /**
     * Used by every exit path, so the overlay from showLoading never outlives the dialog.
     */
    fun closeLoadAndDismiss() {
        activity.closeLoad()
        dismiss()
    }

    override fun getVB(): DialogRegisterGuideBinding {
        return DialogRegisterGuideBinding.inflate(layoutInflater)
    }

    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        // Posted, as LoginController may be calling its listeners (this one included) right now.
        activity.window.decorView.post { LoginController.removeListener(this) }
        // After this write, shouldShowGuide returns false from then on, whether the dialog closed
        // from the close button or after a login.
        AppPreferences.storeHolder.value.putBoolean("RegisterGuideDialog", false)
        RegisterGuideDialog.isShowing = false
        super.dismiss()
    }

    fun setupAgreementText(linkColor: Int) {
        val preText = context.getString(R.string.hn)
        val serviceText = context.getString(R.string.ho)
        val andText = context.getString(R.string.hp)
        val policyText = context.getString(R.string.hq)

        val ssb = SpannableStringBuilder()
            .append(preText)
            .append(serviceText)
            .append(andText)
            .append(policyText)
        // Spans are placed at the first occurrence of each piece. If preText already contains
        // serviceText or policyText, the link lands inside preText instead.
        val serviceStart = ssb.indexOf(serviceText)
        val serviceEnd = serviceStart + serviceText.length
        // updateDrawState only sets the color, so the underline comes from the separate
        // UnderlineSpan that follows.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.goService(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
            }
        }, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(UnderlineSpan(), serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val policyStart = ssb.indexOf(policyText)
        val policyEnd = policyStart + policyText.length
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.goPolicy(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
            }
        }, policyStart, policyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(UnderlineSpan(), policyStart, policyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // 设置文本和点击事件
        val agreementTextView: TextView = dialogVB.tvPrivacy
        // ClickableSpans get taps only through LinkMovementMethod. The transparent highlight hides
        // the press background.
        agreementTextView.movementMethod = LinkMovementMethod.getInstance()
        agreementTextView.setText(ssb)
        agreementTextView.setHighlightColor(Color.TRANSPARENT)
    }

    override fun show() {
        // Returning early also skips addListener, so each showing registers this dialog with
        // LoginController only once.
        if (RegisterGuideDialog.isShowing) return
        RegisterGuideDialog.isShowing = true
        // Each showing listens for logins (the reader shows the same guide again); dismiss stops it.
        LoginController.addListener(this)
        super.show()
    }

    fun initGoogleSignIn() {
        GoogleSignInManager.configure(
            activity,
            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com",
            activity.lifecycle as LifecycleRegistry
        )
    }

    fun setBonus(bonus: Int?) {
        this.bonus = bonus
    }

    /**
     * Request code 64206 goes to the Facebook callback manager. Code 100 matches the code passed
     * to GoogleSignInManager.signIn in onClick. Any other code is ignored. Loading is shown first,
     * and each callback path closes it.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            64206 -> {
                showLoading()
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
            100 -> {
                showLoading()
                GoogleSignInManager.handleSignInResult(
                    data,
                    { r ->
                        closeLoadAndDismiss()
                        SwLogger.warn(TitleBarHelper.tag(this), "Google login success")
                        val token = r?.idToken
                        if (token != null) {
                            LoginController.userLogin(token, "google", "RegisterGuideDialog")
                        } else {
                            ToastUtil.showToast("Login failed: google auth return empty info")
                            SwLogger.error(TitleBarHelper.tag(this), "Google login failed, token is empty")
                        }
                    },
                    { c, e ->
                        closeLoadAndDismiss()
                        ToastUtil.showToast("Login failed: $e ($c)")
                        SwLogger.error(TitleBarHelper.tag(this), "Google login failed, code=$c")
                    })
            }
        }
    }

    fun showLoading() {
        activity.showLoad()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.oy -> dismiss()
            R.id.dq -> {
                // Google sign-in starts only when Firebase is available. The tracking event is
                // sent in both cases.
                if (FirebaseServiceHolder.isAvailable()) {
                    GoogleSignInManager.signIn(activity, 100)
                } else {
                    ToastUtil.showToast("Login failed: google auth is not enable")
                }
                Trackers.sendTrackData(SigninPageClickEvent("google", "guide_dialog"))
            }
            R.id.dm -> {
                // Any existing Facebook session is logged out first, so the login starts fresh
                // with the read permissions.
                if (AccessToken.getCurrentAccessToken() !== null) {
                    LoginManager.getInstance().logOut()
                }
                LoginManager.getInstance().logInWithReadPermissions(
                    activity, listOf("email", "public_profile")
                )
                Trackers.sendTrackData(SigninPageClickEvent("facebook", "guide_dialog"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps do nothing. Only the close button and the login paths dismiss.
        setCancelable(false)
        initGoogleSignIn()
        registerFacebookCallback()

        val vb = dialogVB
        vb.ivClose.setOnClickListener(this)
        vb.btnFacebook.setOnClickListener(this)
        vb.btnGoogle.setOnClickListener(this)
        setupAgreementText(ContextCompat.getColor(context, R.color.vf))

        // Limit-free mode takes priority. Otherwise both bonus texts show only when isLogin is
        // true and bonus is above 0; a null bonus counts as 0, so both views are hidden.
        if (AppConfig.isLimitFreeSupported()) {
            vb.tvBonusTips.setText(context.getString(R.string.hk))
            vb.tvLoginBonus.visibility = View.GONE
        } else if (isLogin && (bonus ?: 0) > 0) {
            vb.tvBonusTips.text = String.formatUsLocale(
                context.getString(R.string.hi),
                bonus
            )
            vb.tvLoginBonus.text =
                String.formatUsLocale(
                    context.getString(R.string.g5),
                    bonus
                )
        } else {
            vb.tvBonusTips.visibility = View.GONE
            vb.tvLoginBonus.visibility = View.GONE
        }

        // Registered after the views are ready; dismiss unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onLoginFailed(code: Int?, message: String?, source: String?) {
        super.onLoginFailed(code, message, source)
    }

    /**
     * Only loginState 4 records Facebook state and sends the registration event, with 1 for a
     * first login and 0 otherwise. On a returning Facebook login, the toast shows only while the
     * stored Facebook flag is still false. The dialog dismisses for every state.
     */
    override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
        super.onLoginSuccessed(loginState, useCache, loginInfo)
        if (loginState == 4) {
            if (loginInfo.firstLogin) {
                if (!TextUtils.equals("task", "RegisterGuideDialog")) {
                    WebActivity.goRewards(activity, "app_login", true)
                }

                if (TextUtils.equals(loginInfo.platform, "facebook")) {
                    LoginStorage.setFacebookLogin(true)
                }
            } else if (TextUtils.equals(loginInfo.platform, "facebook")) {
                if (!LoginStorage.isFacebookLogin()) {
                    ToastUtil.showToast(R.string.c4)
                    LoginStorage.setFacebookLogin(true)
                }
            }

            Trackers.sendTrackData(
                AppRegResultEvent(
                    0, "RegisterGuideDialog", if (loginInfo.firstLogin) 1 else 0,
                    loginInfo.platform
                )
            )
        }

        closeLoadAndDismiss()
    }

    override fun onLogout() {
        super.onLogout()
    }

    /**
     * Delivered on the main thread, so the loading and dismiss work in handleActivityResult runs
     * there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginResultEvent) {
        handleActivityResult(event.requestCode, event.resultCode, event.data)
    }
}
