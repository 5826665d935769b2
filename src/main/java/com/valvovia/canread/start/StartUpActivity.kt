/*
 * Launch screen that decides where a cold start, a push start or a brought-to-front start goes.
 * onCreate records any push or scheme URI. When the main screen already exists, it goes straight
 * to decideStartPage. Otherwise it posts initLaunchState, which sends one-off tracking and then
 * either shows a cached banner with a countdown or lets decideStartPage choose between the open ad
 * and moving on. Every path ends in openNextScreen. That method waits through a login in flight,
 * then routes the pending URI once, or starts the main entrance, finishes, and may reopen the last
 * book.
 */
package com.valvovia.canread.start

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.component.ComponentCenter
import com.valvovia.canread.databinding.ActivityStartUpBinding
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.net.AppLanguageUse
import com.valvovia.canread.net.LanguageUseEvent
import com.valvovia.canread.net.StartPageClickEvent
import com.valvovia.canread.net.StartPageRecEvent
import com.valvovia.canread.net.VirtualInfo
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.router.RouteManager
import com.valvovia.plugin.FirebaseManager
import com.valvovia.plugin.ads.AdsOpenCallback
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginInfo
import com.valvovia.util.withThreadName
import com.valvovia.yaread.main.EntranceActivity
import app.account.AppPreferences
import app.language.LanguageHelper
import device.util.EmulatorDetector
import java.io.FileInputStream
import com.valvovia.util.NotchUtils
import logger.SwLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 启动页面
 */
@SuppressLint("CustomSplashScreen")
class StartUpActivity : BaseActivity<ActivityStartUpBinding>() {

    /**
     * Target to route after startup, taken from a push or from the intent data. Null means the
     * main entrance opens instead.
     */
    private var pendingUri: Uri? = null
    /**
     * Routing channel. It is preset to "FirebasePush" for push starts; otherwise openNextScreen
     * fills it from the URI's "source" query parameter.
     */
    private var source: String? = null
    private var countdownJob: Job? = null
    /**
     * Seconds shown on the banner, counted down from 5 by startCountdown.
     */
    private var countdown = 5
    /**
     * Non-null while a banner tap waits for login, so repeated taps add no more listeners.
     */
    private var bannerLoginWait: StartPageLoginCallback? = null

    private val adsCallback = AdsOpenCallbackImpl()

    // This launch's open ad follows the switch the last run stored; the config asked at startup
    // stores the next launch's.
    private val openAdOn = AppPreferences.oadEnable == true

    /**
     * Registered by openNextScreen while the login state is 1 or 3.
     */
    private val loginWait = object : LoginCallback {
        override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) = goOn()

        // A failed login goes on too (state 0): the main screen logs the visitor in again.
        override fun onLoginFailed(code: Int?, reason: String?, message: String?) = goOn()

        // Posted: the listener list is being walked now.
        private fun goOn() {
            // openNextScreen runs again and re-checks the state, so a login still in flight
            // registers this listener once more.
            window.decorView.post { LoginController.removeListener(this); openNextScreen() }
        }
    }

    override fun getVBin(): ActivityStartUpBinding =
        ActivityStartUpBinding.inflate(layoutInflater)

    public override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        NotchUtils.immersive(this).init()
        // The ready phase (hosts, login) comes before the startup phase and before any route.
        ComponentCenter.onAppReady()

        // Cleared on every creation so the duplicate check in openNextScreen does not skip a URI
        // routed in an earlier launch.
        AppPreferences.lastOpenUri = null

        // 检查firebase启动，有优先打开
        val uri0 = FirebaseManager.getUrlFromIntent(intent)
        // A push URI takes priority over the intent data.
        if (uri0 != null) {
            SwLogger.infoCaller("firebase启动".withThreadName())
            source = "FirebasePush"
            pendingUri = uri0
        } else {
            // 检查scheme启动
            pendingUri = intent?.data
            // A brought-to-front start routes at once. It only stops here when the main screen is
            // alive; otherwise it goes on into the full launch.
            if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                SwLogger.infoCaller("后台启动".withThreadName())
                openNextScreen()
                if (EntranceActivity.instance?.get() != null) return
            } else {
                SwLogger.infoCaller("正常冷启动".withThreadName())
            }
        }

        // With the main screen alive, the tracking and the banner are skipped and only the
        // ad-or-route choice runs.
        if (EntranceActivity.instance?.get() != null) {
            decideStartPage()
            return
        }

        // Posted, so it runs on the main thread after onCreate returns.
        window.decorView.post {
            initLaunchState()
        }
        ComponentCenter.onAppStartup()

        // 语言统计
        intent?.getStringExtra("language")?.let { target ->
            Trackers.sendTrackData(
                AppLanguageUse(LanguageHelper.getEnglishName(target))
            )
        }

        // 启动路径
        AppPreferences.lastStatus = 0
    }

    private fun initLaunchState() {
        // Falls back to "en" for the first-launch language event.
        val target = AppPreferences.storeHolder.value.getString("LANGUAGE", "en")

        // 首次启动
        if (Trackers.isFirstLaunch) {
            // Marks the launch so the language event is sent only on the first run.
            Trackers.setFirstLaunch()
            Trackers.sendTrackData(
                LanguageUseEvent(LanguageHelper.getEnglishName(target), 1)
            )
        }

        // 发送设备信息
        if (!AppPreferences.isSendDeviceInfo) {
            // Set before sending, so the device info goes out at most once even if the send fails.
            AppPreferences.isSendDeviceInfo = true

            val deviceInfo: Map<String, String> =
                EmulatorDetector.getDeviceInfoMap(this@StartUpActivity)

            Trackers.sendTrackData(
                VirtualInfo(
                    EmulatorDetector.getEmulatorCode(this@StartUpActivity),
                    deviceInfo["profileInfo"],
                    deviceInfo["stateInfo"],
                    deviceInfo["valueInfo"]
                )
            )
        }

        ComponentCenter.onAppStartup()

        // 展示启动页
        val model = BannerCache.getCachedBanner()
        // A cached banner stands in for the open ad. loadBannerImage falls back to openNextScreen
        // if the image cannot be shown.
        if (model != null) {
            loadBannerImage(model)
            return
        }

        // 打开启动页
        decideStartPage()
    }

    /**
     * openAdOn is read from preferences when the activity is built. First launches never get an
     * ad.
     */
    fun decideStartPage() {
        if (Trackers.isFirstLaunch) {
            openNextScreen() // 首次启动不显示广告，直接进入引导页或主页
            return
        }

        if (openAdOn) {
            playOpenAd()
        } else {
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // Routes read the logged-in user: they wait for a login in flight, as the banner's tap does.
        val state = LoginController.getLoginState()
        // States 1 and 3 count as a login in flight. Removing before adding leaves a single
        // registration however often this runs, and nothing is routed until the listener fires.
        if (state == 1 || state == 3) {
            LoginController.removeListener(loginWait)
            return LoginController.addListener(loginWait)
        }
        val uri = pendingUri
        if (uri != null) { // 第三方启动
            // A URI equal to the last one routed is skipped, so the later calls from the
            // countdown, skip or ad callbacks do not route it twice. This branch does not finish
            // the activity.
            if (AppPreferences.lastOpenUri != uri.toString()) {
                if (TextUtils.isEmpty(source)) {
                    source = uri.getQueryParameter("source")
                }
                RouteManager.navigate(this, uri, channel = source)
                AppPreferences.lastOpenUri = uri.toString()
            }
        } else {
            // Passes 1 when the intent carries a "language" extra, else 0.
            EntranceActivity.start(
                this,
                // 是否携带语言参数
                if (intent != null && intent.getStringExtra("language") != null) 1 else 0
            )
            finish()

            // 冷启动是否自动进入上次阅读
            val lastId = AppPreferences.lastBookId
            // A lastBookId of 0 means there is no book to reopen.
            if (AppPreferences.isReadingShow && lastId != 0L) {
                // 跳转最近访问
                RouteManager.openReader(
                    this,
                    lastId,
                    "lastBook"
                )
            }
        }
    }

    fun playOpenAd() {
        AdsProxy.playOpenAd(this, null, false, callback = adsCallback)
    }

    /**
     * After 300 ms, each second posts a main-thread update that shows the value and then
     * decrements it: 5s, 4s … 1s. When the loop sees 0, openNextScreen runs, about 5.3 s after the
     * start. Cancelling countdownJob stops the loop before that final call.
     */
    @SuppressLint("SetTextI18n")
    fun startCountdown() {
        countdownJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(300L)
            while (countdown > 0) {
                // 界面更新切回主线程
                lifecycleScope.launch(Dispatchers.Main) {
                    mViewBinding.tvCountdown.text = "${countdown--}s"
                }
                delay(1000)
            }
            lifecycleScope.launch(Dispatchers.Main) {
                openNextScreen()
            }
        }
    }

    fun loadBannerImage(model: BannerModel) {
        // Only content types 1 to 3 show the image file. Any other type, or a failure reading the
        // file, goes straight to the next screen without the overlay.
        if (model.contentType == 1 || model.contentType == 2 || model.contentType == 3) {
            try {
                FileInputStream(BannerCache.getBannerFile()).use { stream ->
                    val bitmap = BitmapFactory.decodeStream(stream)
                    mViewBinding.ivBanner.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                SwLogger.errorCaller("[banner] show banner error: $e")
                openNextScreen()
                return
            }
        } else {
            openNextScreen()
            return
        }

        showBannerOverlay(model)
    }

    fun showBannerOverlay(model: BannerModel) {
        // Both ids are sent as strings in the show and click events.
        val novelId = model.novelId.toString()
        val mallId = model.mallId.toString()

        val statusHeight: Int = NotchUtils.getStatusBarHeight(this)
        val layoutParams: ViewGroup.MarginLayoutParams =
            mViewBinding.layoutSkip.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the skip button below the status bar by adding the bar height to its existing top
        // margin.
        layoutParams.topMargin += statusHeight

        mViewBinding.layoutSkip.visibility = View.VISIBLE
        mViewBinding.layoutSkip.layoutParams = layoutParams
        mViewBinding.layoutSkip.setOnClickListener {
            // Cancelling stops the countdown from calling openNextScreen a second time.
            countdownJob?.cancel()
            openNextScreen()
        }

        mViewBinding.ivBanner.visibility = View.VISIBLE
        mViewBinding.ivBanner.setOnClickListener {
            val loginState = LoginController.getLoginState()
            // States 0, 1 and 3 are not ready. A tap then registers one StartPageLoginCallback,
            // and the countdown keeps running meanwhile. Any other state opens the banner at once.
            // The click event is sent in both cases.
            if (loginState != 0 && loginState != 1 && loginState != 3) {
                countdownJob?.cancel()
                RouteManager.openBanner(model, this@StartUpActivity, "startPage")
            } else {
                // 等待登录完成后再跳转
                if (bannerLoginWait == null) {
                    bannerLoginWait = StartPageLoginCallback(this@StartUpActivity, model)
                        .also { LoginController.addListener(it) }
                }
            }

            Trackers.sendTrackData(StartPageClickEvent(mallId, novelId))
        }

        // The countdown starts only once the overlay is wired, so the skip button and the banner
        // tap can cancel it.
        startCountdown()

        Trackers.sendTrackData(StartPageRecEvent(mallId, novelId))
    }

    override fun startAnimation() {
    }

    override fun endAnimation() {
        // Zero resources disable the transition animation.
        overridePendingTransition(0, 0)
    }

    /**
     * Failure to load, failure to show and dismissal of the open ad all lead to openNextScreen.
     * Dismissal posts it so it runs after the ad callback returns.
     */
    inner class AdsOpenCallbackImpl : AdsOpenCallback() {
        override fun onFailedTryLoad(code: Int?, message: String?) {
            super.onFailedTryLoad(code, message)
            this@StartUpActivity.openNextScreen()
        }

        override fun onFailedTryShow(code: Int?, message: String?) {
            super.onFailedTryShow(code, message)
            this@StartUpActivity.openNextScreen()
        }

        override fun onAdDismissed() {
            super.onAdDismissed()
            mViewBinding.root.postDelayed(
                { this@StartUpActivity.openNextScreen() }, 0
            )
        }
    }

    companion object {

        /**
         * Starts the screen with no URI or extras, so it opens the main entrance.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, StartUpActivity::class.java)
            )
        }
    }

    /**
     * Opens the banner after a delayed login. The target is whatever activity is on top then,
     * since the start page may have routed away in the meantime. Only success unregisters it; a
     * failure or a logout leaves it registered.
     */
    class StartPageLoginCallback(
        private val activity: StartUpActivity,
        private val model: BannerModel
    ) : LoginCallback {

        override fun onLoginSuccessed(
            loginState: Int,
            useCache: Boolean,
            loginInfo: LoginInfo
        ) {
            // Removal and clearing of bannerLoginWait happen on the main looper, outside the
            // listener walk that calls this.
            Handler(Looper.getMainLooper()).post {
                LoginController.removeListener(this)
                activity.bannerLoginWait = null
            }
            val topActivity = ActivityUtils.getTopActivity()
            // With no top activity, the banner is not opened.
            if (topActivity == null) return

            activity.countdownJob?.cancel()
            RouteManager.openBanner(model, topActivity, "startPage")
        }

        override fun onLogout() {
            super.onLogout()
        }

        override fun onLoginFailed(code: Int?, reason: String?, message: String?) {
            super.onLoginFailed(code, reason, message)
        }
    }
}
