/*
 * Fronts the ad library for banner, inline banner, native, interstitial, open and rewarded ads.
 * Each load, play and show entry point first checks that initialize has run. It then asks a
 * placement group for a unit and hands the call to that unit's ad object, storing on the callback
 * a closure that re-enters the same method with the tried unit as lastAdModel. Interstitial and
 * rewarded plays wait for consent gathering first, and rewarded plays drive one progress dialog
 * held in adsLoadingDialog and adsLoadingLaunch. As a foreground callback, it times app switches
 * to preload an open ad while in the background and play it on return. Pause, resume, stop and
 * destroy calls reach every unit in a group, keying each unit as index, underscore, adId.
 */
package com.valvovia.plugin.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import app.account.AppPreferences
import com.blankj.utilcode.util.NetworkUtils
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.tracker.ForegroundCallback
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.valvovia.widget.dialog.LoadingDialog
import com.valvovia.yaread.R
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.base.BaseInterAd
import com.cymeren.adsbox.base.BaseNativeAd
import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.base.cakllback.BannerAdInitCallback
import com.cymeren.adsbox.base.cakllback.InterAdInitCallback
import com.cymeren.adsbox.base.cakllback.OpenAdInitCallback
import com.cymeren.adsbox.base.cakllback.RewardAdInitCallback
import com.google.android.ump.FormError
import com.welbefen.isolate.ggads.isolate.AdmobAdsBox
import com.welbefen.util.ProguardDefense
import consent.GmaConsentManager
import logger.SwLogger
import app.ads.placement.AdUnit
import app.ads.placement.BannerAdPlacements
import app.ads.placement.InlineBannerPlacements
import app.ads.placement.InterAdPlacements
import app.ads.placement.NativeAdPlacements
import app.ads.placement.OpenAdPlacements
import app.ads.placement.RewardAdPlacements
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gets its background and foreground hooks once initialize has passed it to
 * Trackers.addForegroundCallback.
 */
@Keep
object AdsProxy : ProguardDefense, ForegroundCallback {
    private const val TAG = "AdsProxy"
    /**
     * Codes reported through onFailedTryLoad and onFailedTryShow: 1000 when initialize has not
     * run, 1001 with no network, 1002 when no placement is left to load, and 1003 when none is
     * left to show.
     */
    private const val NET_ERROR_CODE = 1001
    private const val INIT_ERROR_CODE = 1000
    private const val LOAD_FAIL_CODE = 1002
    private const val SHOW_FAIL_CODE = 1003

    /**
     * Starts true and is cleared only by initialize. Each load, play and show method checks it
     * first and reports INIT_ERROR_CODE while it is set.
     */
    private var isNotInit = true

    /**
     * Set in initialize before isNotInit is cleared. Only requestGmaConsentInfoUpdate uses it, and
     * that is reached only after the isNotInit check.
     */
    private lateinit var gmaCm: GmaConsentManager

    /**
     * Minimum time in milliseconds between going to the background and an open ad on return, here
     * 60000. The background preload starts 10000 ms earlier, at 50000 ms.
     */
    private var withOpenAdShowTime = 60 * 1000L
    /**
     * Time of the last background move or open ad play. It starts at object creation, so a
     * foreground event less than 60 s after that does not play an open ad.
     */
    private var withOpenAdInitTime = System.currentTimeMillis()

    /**
     * Ends the rewarded loading state from any point. It cancels the pending timeout, dismisses
     * the dialog and clears both fields, so the next showAdsLoading builds a new dialog. With
     * isFail, a toast from a string resource is shown first.
     */
    fun closeAdsLoading(isFail: Boolean = false) {
        if (isFail) ToastUtil.showToast(R.string.kk)
        adsLoadingLaunch?.cancel()
        adsLoadingLaunch = null
        adsLoadingDialog?.dismiss()
        adsLoadingDialog = null
    }

    /**
     * Called when the rewarded unit is ready: it stops the timeout, fills the bar to 100 over 200
     * ms, then closes the dialog and runs onDone, which plays the ad. When adsLoadingDialog is
     * null, onDone is not run.
     */
    private fun doneAdsLoading(onDone: () -> Unit) {
        adsLoadingLaunch?.cancel()
        adsLoadingLaunch = null
        adsLoadingDialog?.animateProgress(100, 200) {
            closeAdsLoading()
            onDone.invoke()
        }
    }

    /**
     * Each banner unit receives the key index_adId. For example, index "home" and adId "x" give
     * "home_x". With a null index, every unit receives null.
     */
    fun destroyBannerAd(index: String? = null) {
        BannerAdPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BannerAdInitCallback<*>).onDestroy(
                    index?.let { it + "_" + adModel.adId }
                )
            }
        }
    }

    /**
     * Destroys both kinds of content ad, because showContentAd may have placed either an inline
     * banner or a native ad under the same index.
     */
    fun destroyContentAd(index: String? = null) {
        destroyInlineBannerAd(index)
        destroyNativeAd(index)
    }

    /**
     * The extra true argument is the same flag that loadInlineBannerAd passes to load and that the
     * inline pause and resume calls pass.
     */
    fun destroyInlineBannerAd(index: String? = null) {
        InlineBannerPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BaseBannerAd<*, *>).onDestroy(
                    index?.let { it + "_" + adModel.adId },
                    true
                )
            }
        }
    }

    /**
     * Unlike the keyed groups, adId is passed unchanged to every interstitial unit.
     */
    fun destroyInterAd(adId: String? = null) {
        InterAdPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BaseInterAd<*>).onDestroy(adId)
            }
        }
    }

    /**
     * Same key scheme as destroyBannerAd, applied to the native group.
     */
    fun destroyNativeAd(index: String? = null) {
        NativeAdPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BaseNativeAd<*>).onDestroy(
                    index?.let { it + "_" + adModel.adId },
                )
            }
        }
    }

    /**
     * Same pass-through as destroyInterAd, applied to the rewarded group.
     */
    fun destroyRewardedAd(adId: String? = null) {
        RewardAdPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BaseRewardAd<*>).onDestroy(adId)
            }
        }
    }

    /**
     * Must run before any other entry point. It sets up the ad box, the consent manager and the
     * foreground hook, and only then clears isNotInit.
     */
    fun initialize(context: Context) {
        // Assigned before init so the value is in place when the ad box starts. The same string is
        // passed to gatherConsent later.
        AdmobAdsBox.deviceTestID = "1D5099B2A6D8B133E4C258F9AC67E08F"

        AdmobAdsBox.init(context, isTest = false)

        gmaCm = GmaConsentManager.getInstance(context)

        // Cleared only after gmaCm is assigned, so no entry point can reach
        // requestGmaConsentInfoUpdate with it unset.
        isNotInit = false

        // From here on, background and foreground moves drive the open ad timing.
        Trackers.addForegroundCallback(this)

        Log.e(TAG, "initialize finish")
    }

    /**
     * Loads one banner unit per call, sized from the callback's container. On failure, onLoadNext
     * re-enters with the tried unit as lastAdModel. When nextPlacement returns null, the chain
     * ends with LOAD_FAIL_CODE. A null callback means no retry closure and no failure report.
     */
    fun loadBannerAd(
        activity: Activity, index: String, extra: String? = null,
        callback: AdsBannerCallback? = AdsBannerCallback(), lastAdModel: AdUnit<BaseBannerAd<*, *>>? = null
    ) {
        if (isNotInit) {
            callback?.onFailedTryLoad(INIT_ERROR_CODE, "loadBannerAd fail")
            return
        }

        val adModel = BannerAdPlacements.nextPlacement(
            AidType.banner,
            last = lastAdModel
        )
        if (adModel != null) {
            // Replaced on every attempt, so a retry always passes the unit just tried.
            callback?.onLoadNext = { code, desc ->
                SwLogger.debug(TAG, "loadBannerAd tryNextLoad $code $desc")
                loadBannerAd(
                    activity,
                    index,
                    extra,
                    callback,
                    adModel
                )
            }
            (adModel.ad as BaseBannerAd<*, *>).load(
                activity,
                "${index}_${adModel.adId}",
                adModel.adId,
                extra,
                callback?.container?.width,
                callback?.container?.height,
                false,
                callback,
            )
        } else {
            callback?.onFailedTryLoad(LOAD_FAIL_CODE, "loadBannerAd fail")
        }
    }

    /**
     * Same retry chain as loadBannerAd. Here the size comes from limitWidth and limitHeight
     * instead of the callback's container, and the flag passed to load is true.
     */
    fun loadInlineBannerAd(
        activity: Activity, index: String, extra: String? = null,
        limitWidth: Int? = null, limitHeight: Int? = null,
        callback: AdsBannerCallback? = AdsBannerCallback(), lastAdModel: AdUnit<BaseBannerAd<*, *>>? = null
    ) {
        if (isNotInit) {
            callback?.onFailedTryLoad(INIT_ERROR_CODE, "loadInlineBannerAd fail")
            return
        }

        val adModel = InlineBannerPlacements.nextPlacement(
            AidType.banner,
            last = lastAdModel
        )
        if (adModel != null) {
            callback?.onLoadNext = { code, desc ->
                SwLogger.debug(TAG, "loadBannerAd tryNextLoad $code $desc")
                loadInlineBannerAd(
                    activity,
                    index,
                    extra,
                    limitWidth,
                    limitHeight,
                    callback,
                    adModel
                )
            }
            (adModel.ad as BaseBannerAd<*, *>).load(
                activity,
                "${index}_${adModel.adId}",
                adModel.adId,
                extra,
                limitWidth,
                limitHeight,
                true,
                callback
            )
        } else {
            callback?.onFailedTryLoad(LOAD_FAIL_CODE, "loadInlineBannerAd fail")
        }
    }

    /**
     * Same retry chain as loadBannerAd over the native group. No size is passed.
     */
    fun loadNativeAd(
        activity: Activity, index: String, extra: String? = null,
        callback: AdsNativeCallback? = AdsNativeCallback(), lastAdModel: AdUnit<BaseNativeAd<*>>? = null
    ) {
        if (isNotInit) {
            callback?.onFailedTryLoad(INIT_ERROR_CODE, "loadNativeAd fail")
            return
        }

        val adModel = NativeAdPlacements.nextPlacement(
            AidType.native,
            last = lastAdModel
        )
        if (adModel != null) {
            callback?.onLoadNext = { code, desc ->
                SwLogger.debug(TAG, "loadBannerAd tryNextLoad $code $desc")
                loadNativeAd(
                    activity,
                    index,
                    extra,
                    callback,
                    adModel
                )
            }
            (adModel.ad as BaseNativeAd<*>).load(
                activity,
                "${index}_${adModel.adId}",
                adModel.adId,
                extra,
                callback
            )
        } else {
            callback?.onFailedTryLoad(LOAD_FAIL_CODE, "loadNativeAd fail")
        }
    }

    /**
     * Records when the app left and schedules preLoadOpenAd after max(60000 - 10000, 0) = 50000
     * ms, so a unit can be loaded before onMoveToForeground may play one.
     */
    override fun onMoveToBackground(activity: Activity) {
        super.onMoveToBackground(activity)

        withOpenAdInitTime = System.currentTimeMillis()
        // preload the open ad shortly before it may be shown on return
        withOpenAdLaunch = GlobalScope.launch(Dispatchers.Default) {
            // If withOpenAdShowTime were below 10000, the delay is clamped to 0 rather than going
            // negative.
            delay(maxOf(withOpenAdShowTime - 10000, 0L))
            // This launch is its own job, not a child of the outer one. Cancelling
            // withOpenAdLaunch therefore stops the preload only while the delay is still pending.
            GlobalScope.launch(Dispatchers.Main) {
                preLoadOpenAd(activity)
            }
        }
    }

    /**
     * Holds the pending preload so a return to the foreground can cancel it.
     */
    private var withOpenAdLaunch: Job? = null

    override fun onMoveToForeground(activity: Activity) {
        // Cancelled before anything else, including on StartUpActivity, so a quick return never
        // reaches the preload.
        withOpenAdLaunch?.cancel()

        super.onMoveToForeground(activity)

        // No open ad is played over StartUpActivity, and withOpenAdInitTime keeps the value from
        // the last background move.
        if (activity is StartUpActivity) {
            return
        }

        // Compared with true, so a null preference counts as disabled.
        if (AppPreferences.oadEnable == true) {
            val time = System.currentTimeMillis()
            // Back after 75000 ms gives 75000 >= 60000, so the ad plays. Back after 40000 ms it
            // does not, and the 50000 ms preload was already cancelled above.
            if (time - withOpenAdInitTime >= withOpenAdShowTime) {
                // Reset before playing, so another foreground event right after this one does not
                // play a second ad.
                withOpenAdInitTime = time

                // isPlayLoadedOnly is true here, so the unit gets a null adId and a failure does
                // not move on to other placements.
                playOpenAd(activity, null, null, true, AdsOpenCallback(), null)
            }
        }
    }

    /**
     * Same key scheme as destroyBannerAd.
     */
    fun pauseBannerAd(index: String? = null) {
        BannerAdPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BannerAdInitCallback<*>).onPause(
                    index?.let { it + "_" + adModel.adId }
                )
            }
        }
    }

    fun pauseInlineBannerAd(index: String? = null) {
        InlineBannerPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BaseBannerAd<*, *>).onPause(
                    index?.let { it + "_" + adModel.adId },
                    true
                )
            }
        }
    }

    /**
     * Checks init and network, waits for consent, then has the chosen unit load if needed and
     * play. onShowNext re-enters with the tried unit as lastAdModel. When nextPlacement returns
     * null, the chain ends with SHOW_FAIL_CODE. aidType selects which interstitial placements are
     * used.
     */
    fun playInterAd(
        activity: Activity, aidType: AidType = AidType.inter, extra: String? = null,
        callback: AdsInterCallback, lastAdModel: AdUnit<BaseInterAd<*>>? = null
    ) {
        if (isNotInit) {
            callback.onFailedTryShow(INIT_ERROR_CODE, "playInterAd fail")
            return
        }
        if (!NetworkUtils.isConnected()) {
            callback.onFailedTryShow(NET_ERROR_CODE, "playInterAd fail")
            return
        }

        // The placement is chosen only after consent gathering finishes, whatever its outcome.
        requestGmaConsentInfoUpdate(activity) {
            val adModel = InterAdPlacements.nextPlacement(
                aidType,
                last = lastAdModel
            )
            if (adModel != null) {
                callback.onShowNext = { code, desc ->
                    SwLogger.debug(TAG, "playInterAd onFailedTryShow：code=$code, desc=$desc")
                    playInterAd(
                        activity,
                        aidType,
                        extra,
                        callback,
                        adModel
                    )
                }
                // Taken before checkLoadAndPlay, so the wait below includes the load time.
                val start = System.currentTimeMillis()
                (adModel.ad as BaseInterAd<*>).checkLoadAndPlay(
                    activity,
                    adModel.adId,
                    extra,
                    callback
                ) { playAction ->
                    // play no sooner than 3 seconds after the request
                    val lastInterval = 3000 - (System.currentTimeMillis() - start)
                    // Ready after 1200 ms gives 3000 - 1200 = 1800 ms of waiting. Ready after 4000
                    // ms gives -1000, so the ad plays at once.
                    if (lastInterval > 0) {
                        // Runs on the main dispatcher, and withContext keeps playAction on the
                        // main thread as well.
                        MainScope().launch {
                            delay(lastInterval)
                            withContext(Dispatchers.Main) {
                                playAction()
                            }
                        }
                    } else {
                        playAction()
                    }
                }
            } else {
                callback.onFailedTryShow(SHOW_FAIL_CODE, "playInterAd fail")
            }
        }
    }

    /**
     * Unlike the other play methods, it skips consent gathering and any extra delay. isBidding is
     * passed to nextPlacement on every retry. With isPlayLoadedOnly, the unit receives a null adId
     * instead of its own.
     */
    fun playOpenAd(
        activity: Activity,
        extra: String? = null,
        isBidding: Boolean? = null,
        isPlayLoadedOnly: Boolean = false,
        callback: AdsOpenCallback,
        lastAdModel: AdUnit<OpenAdInitCallback>? = null
    ) {
        if (isNotInit) {
            callback.onFailedTryShow(INIT_ERROR_CODE, "playOpenAd fail")
            return
        }
        if (!NetworkUtils.isConnected()) {
            callback.onFailedTryShow(NET_ERROR_CODE, "playOpenAd fail")
            return
        }

        val adModel = OpenAdPlacements.nextPlacement(
            AidType.open,
            isBidding,
            lastAdModel
        )
        if (adModel != null) {
            callback.onShowNext = onShowNext@{ code, desc ->
                SwLogger.debug(TAG, "playOpenAd onFailedTryShow：code=$code, desc=$desc")
                // With isPlayLoadedOnly, the chain stops after the first unit. Otherwise retries
                // run with the flag false.
                if (isPlayLoadedOnly) {
                    return@onShowNext
                }
                playOpenAd(
                    activity,
                    extra,
                    isBidding,
                    false,
                    callback,
                    adModel
                )
            }

            (adModel.ad as OpenAdInitCallback).checkLoadAndPlay(
                activity,
                if (isPlayLoadedOnly) null else adModel.adId,
                extra,
                callback
            ) {
                // Plays as soon as the unit hands over its play action.
                it()
            }
        } else {
            callback.onFailedTryShow(SHOW_FAIL_CODE, "playOpenAd fail")
        }
    }

    /**
     * Checks init and network, waits for consent, then shows a loading dialog while the unit
     * loads. Once the unit is ready, the retry closure is cleared and doneAdsLoading finishes the
     * bar and plays.
     */
    fun playRewardedAd(
        activity: Activity,
        aidType: AidType,
        extra: String? = null,
        callback: AdsRewardedCallback,
        lastAdModel: AdUnit<BaseRewardAd<*>>? = null
    ) {
        if (isNotInit) {
            callback.onFailedTryShow(INIT_ERROR_CODE, "playRewardedAd fail")
            return
        }
        if (!NetworkUtils.isConnected()) {
            callback.onFailedTryShow(NET_ERROR_CODE, "playRewardedAd fail")
            return
        }

        requestGmaConsentInfoUpdate(activity) {
            val adModel = RewardAdPlacements.nextPlacement(
                aidType,
                last = lastAdModel
            )

            if (adModel != null) {
                callback.onShowNext = { code, desc ->
                    SwLogger.debug(TAG, "playRewardedAd onFailedTryShow：code=$code, desc=$desc")
                    playRewardedAd(
                        activity,
                        aidType,
                        extra,
                        callback,
                        adModel
                    )
                }
                // The dialog title gets the unit's adName in parentheses only when
                // rosterContainsThree returns true. Null user info gives the plain title.
                if (LoginStorage.getUserInfo()?.rosterContainsThree() == true) {
                    // On retries, the dialog that is already showing is kept, because
                    // showAdsLoading returns early while it is visible.
                    showAdsLoading(activity, (adModel.ad as BaseRewardAd<*>).adName)
                } else {
                    showAdsLoading(activity, null)
                }

                (adModel.ad as BaseRewardAd<*>).checkLoadAndPlay(
                    activity,
                    adModel.adId,
                    extra,
                    callback
                ) {
                    // Cleared once the unit is ready, so nothing stored on the callback can
                    // re-enter playRewardedAd after this point.
                    callback.onShowNext = null
                    doneAdsLoading(it)
                }
            } else {
                callback.onFailedTryShow(SHOW_FAIL_CODE, "playRewardedAd fail")
                // Closes the dialog left by earlier attempts in the chain and shows the failure
                // toast.
                closeAdsLoading(true)
            }
        }
    }

    /**
     * Preloads an inline banner under index. Only if that reports onFailedTryLoad does it preload
     * a native ad under the same index, with no extra and no size limits. onLoadFailCallback runs
     * only when both fail.
     */
    fun preLoadContentAd(
        activity: Activity,
        index: String,
        extra: String? = null,
        limitWidth: Int? = null,
        limitHeight: Int? = null,
        onLoadFailCallback: (() -> Unit)? = null
    ) {
        loadInlineBannerAd(
            activity, index, extra, limitWidth, limitHeight,
            object : AdsBannerCallback() {
                override fun onFailedTryLoad(code: Int?, desc: String?) {
                    super.onFailedTryLoad(code, desc)
                    loadNativeAd(
                        activity,
                        index,
                        null,
                        object : AdsNativeCallback() {
                            override fun onFailedTryLoad(code: Int?, desc: String?) {
                                super.onFailedTryLoad(code, desc)
                                onLoadFailCallback?.invoke()
                            }
                        })
                }
            }
        )
    }

    /**
     * Loads without playing, using the same retry chain as loadBannerAd. No extra is passed to the
     * unit.
     */
    fun preLoadInterAd(
        activity: Activity,
        aidType: AidType,
        callback: AdsInterCallback? = AdsInterCallback(),
        lastAdModel: AdUnit<BaseInterAd<*>>? = null
    ) {
        if (isNotInit) {
            callback?.onFailedTryLoad(INIT_ERROR_CODE, "preLoadInterAd fail")
            return
        }

        val adModel = InterAdPlacements.nextPlacement(
            aidType,
            last = lastAdModel
        )
        if (adModel != null) {
            callback?.onLoadNext = { code, desc ->
                SwLogger.debug(TAG, "preLoadInterAd tryNextLoad $code $desc")
                preLoadInterAd(
                    activity,
                    aidType,
                    callback,
                    adModel
                )
            }
            (adModel.ad as InterAdInitCallback).load(
                activity,
                adModel.adId,
                null,
                callback,
            )
        } else {
            callback?.onFailedTryLoad(LOAD_FAIL_CODE, "preLoadInterAd fail")
        }
    }

    /**
     * onMoveToBackground calls this with default arguments. isBidding is carried through each
     * retry.
     */
    fun preLoadOpenAd(
        activity: Activity,
        isBidding: Boolean? = null,
        callback: AdsOpenCallback? = AdsOpenCallback(),
        lastAdModel: AdUnit<OpenAdInitCallback>? = null
    ) {
        if (isNotInit) {
            callback?.onFailedTryLoad(INIT_ERROR_CODE, "preLoadOpenAd fail")
            return
        }

        val adModel = OpenAdPlacements.nextPlacement(
            AidType.open,
            isBidding,
            lastAdModel
        )
        if (adModel != null) {
            callback?.onLoadNext = { code, desc ->
                SwLogger.debug(TAG, "preLoadRewardedAd tryNextLoad $code $desc")
                preLoadOpenAd(
                    activity,
                    isBidding,
                    callback,
                    adModel
                )
            }
            (adModel.ad as OpenAdInitCallback).load(
                activity,
                adModel.adId,
                null,
                callback,
            )
        } else {
            callback?.onFailedTryLoad(LOAD_FAIL_CODE, "preLoadOpenAd fail")
        }
    }

    /**
     * Loads without playing, using the same retry chain over the rewarded group selected by
     * aidType.
     */
    fun preLoadRewardedAd(
        activity: Activity,
        aidType: AidType,
        callback: AdsRewardedCallback? = AdsRewardedCallback(),
        lastAdModel: AdUnit<BaseRewardAd<*>>? = null
    ) {
        if (isNotInit) {
            callback?.onFailedTryLoad(INIT_ERROR_CODE, "preLoadRewardedAd fail")
            return
        }

        val adModel = RewardAdPlacements.nextPlacement(
            aidType,
            last = lastAdModel
        )
        if (adModel != null) {
            callback?.onLoadNext = { code, desc ->
                SwLogger.debug(TAG, "preLoadRewardedAd tryNextLoad $code $desc")
                preLoadRewardedAd(
                    activity,
                    aidType,
                    callback,
                    adModel
                )
            }
            (adModel.ad as RewardAdInitCallback).load(
                activity,
                adModel.adId,
                null,
                callback,
            )
        } else {
            callback?.onFailedTryLoad(LOAD_FAIL_CODE, "preLoadRewardedAd fail")
        }
    }

    /**
     * Calls callback when the consent flow completes, with or without a FormError, and also when
     * gatherConsent throws. Ad requests therefore go on regardless of the consent outcome.
     */
    private fun requestGmaConsentInfoUpdate(context: Activity, callback: () -> Unit) {
        // Declared outside the try, so the catch can dismiss a dialog opened before the exception.
        var loadingDialog: LoadingDialog? = null
        try {
            gmaCm.gatherConsent(
                context,
                "1D5099B2A6D8B133E4C258F9AC67E08F",
                {
                    // Created inside the lambda given to gatherConsent, so it shows only if the
                    // manager invokes that lambda.
                    loadingDialog = LoadingDialog(context)
                    loadingDialog?.show()
                },
            ) { formError: FormError? ->
                loadingDialog?.dismiss()
                if (formError != null) {
                    SwLogger.error(TAG, "requestGmaConsentInfoUpdate error: $formError")
                }
                callback()
            }
        } catch (e: Exception) {
            SwLogger.error(TAG, "requestGmaConsentInfoUpdate exception: $e")
            loadingDialog?.dismiss()
            callback()
        }
    }

    /**
     * Same key scheme as destroyBannerAd.
     */
    fun resumeBannerAd(index: String? = null) {
        BannerAdPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BannerAdInitCallback<*>).onResume(
                    index?.let { it + "_" + adModel.adId }
                )
            }
        }
    }

    /**
     * Passes the same extra true flag as pauseInlineBannerAd.
     */
    fun resumeInlineBannerAd(index: String? = null) {
        InlineBannerPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BaseBannerAd<*, *>).onResume(
                    index?.let { it + "_" + adModel.adId },
                    true
                )
            }
        }
    }

    /**
     * Set by showAdsLoading and cleared by closeAdsLoading. doneAdsLoading animates it to the end.
     */
    private var adsLoadingDialog: ProgressDialog? = null
    /**
     * Timeout job started once the bar reaches 70. Both doneAdsLoading and closeAdsLoading cancel
     * it.
     */
    private var adsLoadingLaunch: Job? = null

    private fun showAdsLoading(activity: Activity, adsName: String? = null) {
        // A visible dialog is reused, so retries in the rewarded chain keep one dialog and its
        // timer.
        if (adsLoadingDialog?.isShowing == true) {
            return
        }

        // Drops a timeout left by an earlier dialog before the new dialog starts its own.
        adsLoadingLaunch?.cancel()

        val dialog = ProgressDialog(
            activity,
            activity.getString(R.string.he) + (if (adsName == null) "" else "($adsName)")
        )
        adsLoadingDialog = dialog
        dialog.setOnShowListener {
            // The bar climbs to 70 over 5000 ms, then the timeout waits another 5000 ms. A unit
            // that is not ready about 10 s after the dialog shows ends with closeAdsLoading(true).
            dialog.animateProgress(70, 5000) {
                // give up and close the loading dialog if the ad is not ready in time
                adsLoadingLaunch = GlobalScope.launch(Dispatchers.Default) {
                    delay(5000)
                    GlobalScope.launch(Dispatchers.Main) {
                        closeAdsLoading(true)
                    }
                }
            }
        }
        adsLoadingDialog?.show()
    }

    /**
     * Shows what preLoadContentAd left under index: the inline banner first, then the native ad if
     * the banner fails to show. onShowFailCallback runs only when both fail.
     * onShowImpressionCallback runs for an impression from either.
     */
    fun showContentAd(
        index: String,
        container: ViewGroup,
        nativeAdView: View,
        mediaView: View,
        tvHeadline: TextView,
        onShowFailCallback: (() -> Unit)? = null,
        onShowImpressionCallback: (() -> Unit)? = null
    ) {
        showInlineBannerAd(
            index,
            container,
            object : AdsBannerCallback() {
                override fun onFailedTryShow(code: Int?, desc: String?) {
                    super.onFailedTryShow(code, desc)
                    showNativeAd(
                        index,
                        container,
                        nativeAdView,
                        mediaView,
                        tvHeadline,
                        object : AdsNativeCallback() {
                            override fun onFailedTryShow(code: Int?, desc: String?) {
                                super.onFailedTryShow(code, desc)
                                SwLogger.debug(
                                    TAG,
                                    "showContentAd onFailedTryShow：code=$code, desc=$desc"
                                )
                                onShowFailCallback?.invoke()
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                                onShowImpressionCallback?.invoke()
                            }
                        })
                }

                override fun onImpression() {
                    super.onImpression()
                    onShowImpressionCallback?.invoke()
                }
            }
        )
    }

    /**
     * Tries every inline banner unit in group order and stops at the first whose
     * populateBannerAdView returns true.
     */
    fun showInlineBannerAd(
        index: String,
        container: ViewGroup,
        callback: AdsBannerCallback? = null
    ) {
        if (!isNotInit) {
            InlineBannerPlacements.getAds().forEach { (_, adModelList) ->
                adModelList.forEach { adModel ->
                    if ((adModel.ad as BaseBannerAd<*, *>).populateBannerAdView(
                            "${index}_${adModel.adId}",
                            container,
                            callback
                        )
                    ) {
                        // forEach is inline, so this returns from showInlineBannerAd itself and
                        // skips the failure report below.
                        return
                    }
                }
            }
            // Reached only when no unit filled the container for this index.
            callback?.onFailedTryShow(SHOW_FAIL_CODE, "showInlineBannerAd fail")
        } else {
            callback?.onFailedTryShow(INIT_ERROR_CODE, "showInlineBannerAd fail")
        }
    }

    /**
     * Same first-match search as showInlineBannerAd, filling the given native views.
     */
    fun showNativeAd(
        index: String,
        container: ViewGroup,
        nativeAdView: View,
        mediaView: View,
        tvHeadline: TextView,
        callback: AdsNativeCallback? = null
    ) {
        if (!isNotInit) {
            NativeAdPlacements.getAds().forEach { (_, adModelList) ->
                adModelList.forEach { adModel ->
                    if ((adModel.ad as BaseNativeAd<*>).populateNativeAdView(
                            "${index}_${adModel.adId}",
                            container,
                            nativeAdView,
                            mediaView,
                            tvHeadline,
                            callback
                        )
                    ) {
                        // Non-local return out of showNativeAd, skipping the failure report.
                        return
                    }
                }
            }
            callback?.onFailedTryShow(SHOW_FAIL_CODE, "showNativeAd fail")
        } else {
            callback?.onFailedTryShow(INIT_ERROR_CODE, "showNativeAd fail")
        }
    }

    /**
     * Same key scheme as destroyNativeAd. With a null index, every unit receives null.
     */
    fun stopNativeAd(index: String? = null) {
        NativeAdPlacements.getAds().forEach { (_, adModelList) ->
            adModelList.forEach { adModel ->
                (adModel.ad as BaseNativeAd<*>).onStop(
                    index?.let { it + "_" + adModel.adId },
                )
            }
        }
    }
}
