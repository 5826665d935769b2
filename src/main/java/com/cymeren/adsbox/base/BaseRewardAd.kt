/*
 * Keeps rewarded ads in a concurrent map keyed by adId and moves each entry through the init,
 * loading, loaded, to-show and showing states. Subclasses do the actual work in loadAd and showAd.
 * They report results through the AdLoadCallback and AdShowCallback inner classes, which update
 * the entry's state and pass events on to a RewardAdCallback held by a weak reference.
 * checkLoadAndPlay starts a load when none has succeeded yet. A successful load calls
 * checkLoadAndPlay again whenever an onReadyPlay hook is stored, so one play request can cover
 * both loading and showing. A timed coroutine on the main dispatcher fails any load that stays
 * pending too long.
 */
package com.cymeren.adsbox.base

import android.app.Activity
import android.util.Log

import com.cymeren.adsbox.base.bean.RewardAdModel
import com.cymeren.adsbox.base.cakllback.RewardAdCallback
import com.cymeren.adsbox.base.cakllback.RewardAdInitCallback

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseRewardAd<T>(
    val tag: String,
    val isLocalReport: Boolean = true,
) : RewardAdInitCallback {
    /**
     * Strips the suffix from the tag, so a tag of "FooRewardAd" gives "Foo".
     */
    val adName = tag.replace("RewardAd", "")
    private var adMap = ConcurrentHashMap<String, AdData>()
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    abstract fun realAdId(adId: String): String

    /**
     * Called when a show starts. Every other entry that is idle or loading has its timeout
     * cancelled and its callback dropped, so it sends no further events to the caller.
     */
    private fun removeLoadingAdData() {
        adMap.values.forEach {
            if (it.state.get() == BaseAdsBox.STATE_INIT || it.state.get() == BaseAdsBox.STATE_LOADING) {
                it.cancelCoroutine()
                it.state.set(BaseAdsBox.STATE_INIT)
                it.callback = null
            }
        }
    }

    /**
     * True if any entry is waiting to show or showing. checkLoadAndPlay uses it so that only one
     * rewarded ad plays at a time.
     */
    private fun hasRewardedAdPlaying(): Boolean {
        return adMap.values.any {
            it.state.get() == BaseAdsBox.STATE_TO_SHOW || it.state.get() == BaseAdsBox.STATE_SHOWING
        }
    }

    abstract fun loadAd(
        loadCallback: AdLoadCallback
    )

    override fun adState(adId: String): Int {
        // An unknown adId reports as not loaded.
        return adMap[adId]?.state?.get() ?: BaseAdsBox.STATE_INIT
    }

    /**
     * Reports progress through onStartPlay. It passes 0 when a load is started, 1 when a load is
     * already running, 2 when the ad is loaded, and -1 when this ad is already queued or playing.
     */
    override fun checkLoadAndPlay(
        activity: Activity,
        adId: String,
        extra: Any?,
        callback: RewardAdCallback,
        onReadyPlay: ((() -> Unit) -> Unit)?
    ) {
        val rewardAdData = adMap[adId]
        if (rewardAdData == null) {
            Log.d(tag, "checkLoadAndPlay, adData is null: adId=${adId}")
            callback.onStartPlay(0)
            load(activity, adId, extra, callback, onReadyPlay)
            return
        } else {
            val adState = rewardAdData.state.get()
            // The newest caller's callback, extra and hook replace the stored ones, so later load
            // or show events reach this caller.
            rewardAdData.callback = WeakReference(callback)
            rewardAdData.extra = extra
            rewardAdData.onReadyPlay = onReadyPlay
            Log.d(tag, "checkLoadAndPlay: ${rewardAdData.getLogInfo()}")
            when (adState) {
                BaseAdsBox.STATE_INIT -> {
                    callback.onStartPlay(0)
                    load(activity, adId, extra, callback, onReadyPlay)
                    return
                }

                BaseAdsBox.STATE_LOADING -> {
                    callback.onStartPlay(1)
                    return
                }

                BaseAdsBox.STATE_LOADED -> {
                    callback.onStartPlay(2)
                    // A loaded entry without an ad object is discarded. The caller gets no event
                    // after onStartPlay(2).
                    if (rewardAdData.rewardedAd == null) {
                        adMap.remove(rewardAdData.adId)
                        return
                    } else {
                        // Nothing is shown until the caller runs the lambda it receives. If
                        // onReadyPlay is null, the ad stays loaded and is not shown.
                        onReadyPlay?.invoke {
                            if (hasRewardedAdPlaying()) {
                                Log.d(tag, "checkLoadAndPlay, has rewardedAd playing")
                                callback.onFailedToShow(0, "has rewardedAd playing")
                                return@invoke
                            }
                            Log.d(tag, "checkLoadAndPlay, onReadyPlay: ${rewardAdData.getLogInfo()}")
                            // Setting this state before showAd makes hasRewardedAdPlaying block a
                            // second show started in the meantime.
                            rewardAdData.state.set(BaseAdsBox.STATE_TO_SHOW)
                            showAd(AdShowCallback(activity, rewardAdData))
                        }
                    }
                }

                BaseAdsBox.STATE_TO_SHOW, BaseAdsBox.STATE_SHOWING -> {
                    callback.onStartPlay(-1)
                    return
                }
            }
        }
    }

    fun getRewardedAd(adId: String): T? {
        return adMap[adId]?.rewardedAd
    }

    /**
     * Creates the entry on first use. On an existing entry, callback and extra are only replaced
     * when non-null, but onReadyPlay is always overwritten, even with null.
     */
    override fun load(
        activity: Activity,
        adId: String,
        extra: Any?,
        callback: RewardAdCallback?,
        onReadyPlay: ((() -> Unit) -> Unit)?
    ) {
        var rewardAdData = adMap[adId]
        if (rewardAdData == null) {
            rewardAdData = AdData(adId, extra, callback?.let { WeakReference(it) }, onReadyPlay)
            adMap[adId] = rewardAdData
        } else {
            callback?.let { rewardAdData.callback = WeakReference(it) }
            extra?.let { rewardAdData.extra = it }
            rewardAdData.onReadyPlay = onReadyPlay
        }

        // The compare-and-set lets only the call that finds the entry idle start a load. Calls
        // made while it is loading or showing only log.
        if (rewardAdData.state.compareAndSet(BaseAdsBox.STATE_INIT, BaseAdsBox.STATE_LOADING)) {
            Log.d(tag, "load: ${rewardAdData.getLogInfo()}")
            val adLoadCallback = AdLoadCallback(activity, rewardAdData)
            loadAd(adLoadCallback)

            // Fail the load if it is still pending after the timeout
            rewardAdData.job = coroutineScope.launch {
                delay(BaseAdsBox.waitTimeout5s)
                if (rewardAdData.state.get() == BaseAdsBox.STATE_LOADING) {
                    Log.d(tag, "load,load timed out:${rewardAdData.getLogInfo()}")
                    adLoadCallback.loadFailed("Load timed out")
                }
            }
        } else {
            // When the ad is already loaded, the caller is told at once and, if a hook is stored,
            // the show path is entered.
            if (rewardAdData.state.get() == BaseAdsBox.STATE_LOADED) {
                val backCallback = rewardAdData.callback?.get()
                backCallback?.apply {
                    onLoaded()
                    rewardAdData.onReadyPlay?.let {
                        checkLoadAndPlay(activity, adId, rewardAdData.extra, backCallback, it)
                    }
                }
                Log.d(tag, "loaded: ${rewardAdData.getLogInfo()}")
            } else {
                Log.d(tag, "load else: ${rewardAdData.getLogInfo()}")
            }
        }
    }

    /**
     * A null specifyAdId applies to every entry. Matching entries lose their callbacks and pending
     * timeouts, and a load in progress drops back to init. Only entries that are showing are
     * removed from the map.
     */
    override fun onDestroy(specifyAdId: String?) {
        val listRemove = mutableListOf<String>()
        adMap.entries.forEach{
            val adId = it.key
            val adData = it.value
            if (specifyAdId == null || adId == specifyAdId){
                adData.callback = null
                adData.onReadyPlay = null
                adData.cancelCoroutine()
                adData.state.compareAndSet(BaseAdsBox.STATE_LOADING, BaseAdsBox.STATE_INIT)
                if (adData.state.get() == BaseAdsBox.STATE_SHOWING) {
                    listRemove.add(adId)
                }
            }
        }
        listRemove.forEach {
            adMap.remove(it)
        }
        Log.d(tag, "AdMap Changed: adMap.size=${adMap.size}")
    }

    abstract fun showAd(showCallback: AdShowCallback)

    /**
     * Does nothing if the adId has no entry, for example after showDismiss removed it.
     */
    fun setRewardedAd(adId: String, rewardedAd: T?) {
        adMap[adId]?.rewardedAd = rewardedAd
        Log.d(tag, "AdMap Changed: adMap.size=${adMap.size}")
    }

    inner class AdLoadCallback(val activity: Activity, val adData: AdData) {
        /**
         * Cancels the timeout first, so a late timeout cannot undo the loaded state.
         */
        fun loadSuccess(rewardAd: T?) {
            Log.d(tag, "AdLoadCallback, loadSuccess: ${adData.getLogInfo()}")
            adData.cancelCoroutine()
            adData.state.set(BaseAdsBox.STATE_LOADED)
            setRewardedAd(adData.adId, rewardAd)
            val backCallback = adData.callback?.get()
            backCallback?.apply {
                onLoaded()
                adData.onReadyPlay?.let {
                    checkLoadAndPlay(activity, adData.adId, adData.extra, backCallback, it)
                }
            }
        }

        fun loadFailed(error: String?) {
            Log.d(tag, "AdLoadCallback, loadFailed: ${adData.getLogInfo()},message=$error")
            adData.cancelCoroutine()
            adData.state.set(BaseAdsBox.STATE_INIT)
            // A failure is reported as a show failure when a play hook is waiting, and as a load
            // failure otherwise. A collected callback gets nothing.
            adData.callback?.get()?.apply {
                if (adData.onReadyPlay != null) {
                    onFailedToShow(null, error)
                } else {
                    onFailToLoad(null, error)
                }
            }
        }
    }

    inner class AdShowCallback(val activity: Activity, val adData: AdData) {
        var isEarnedReward = false
        /**
         * Stays 0 until showComplete runs. showDismiss then sees a large gap and reports the
         * dismissal at once.
         */
        private var earnedRewardTime = 0L

        fun showStart() {
            Log.d(tag, "AdShowCallback, showStart")
            removeLoadingAdData()
            adData.state.set(BaseAdsBox.STATE_SHOWING)
            adData.callback?.get()?.apply {
                onShowed()
            }
        }

        fun showClick() {
            Log.d(tag, "AdShowCallback, showClick")
            adData.callback?.get()?.onClick(adData.realAdId)
        }

        /**
         * Marks the reward as earned and records when, so showDismiss can delay the dismissal that
         * follows right after it.
         */
        fun showComplete() {
            Log.d(tag, "AdShowCallback, showComplete")
            isEarnedReward = true
            earnedRewardTime = System.currentTimeMillis()
            adData.state.set(BaseAdsBox.STATE_SHOWING)
            RewardAdModel().apply {
                responseId = adData.realAdId
                this.extra = adData.extra
                this.isLocalReport = this@BaseRewardAd.isLocalReport
            }.let {
                adData.callback?.get()?.onEarnedReward(it)
            }
        }

        fun showDismiss() {
            Log.d(tag, "AdShowCallback, showDismiss")
            adData.state.set(BaseAdsBox.STATE_INIT)
            // The entry is dropped, so the next play request starts a fresh load.
            adMap.remove(adData.adId)

            // If the dismissal comes within 500 ms of the reward, onAdDismissed is sent 500 ms
            // later. The Timer thread hands the call back to the main thread through MainScope.
            if (System.currentTimeMillis() - earnedRewardTime > 500) {
                adData.callback?.get()?.onAdDismissed(isEarnedReward)
            } else {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        MainScope().launch {
                            adData.callback?.get()?.onAdDismissed(isEarnedReward)
                        }
                    }
                }, 500)
            }
        }

        fun showFailed(message: String?) {
            Log.d(tag, "AdShowCallback, showFailed: message=$message")
            // Post-increment: the first two failures (counts 0 and 1) keep the ad loaded for
            // another try. The third failure (count 2) resets the entry and removes it.
            if (adData.showFailedTimes++ >= 2) {
                adData.state.set(BaseAdsBox.STATE_INIT)
                adMap.remove(adData.adId)
            } else {
                adData.state.set(BaseAdsBox.STATE_LOADED)
            }
            adData.callback?.get()?.onFailedToShow(null, message)
        }
    }

    /**
     * Holds the per-adId state shared by the map and both callback classes. The caller's callback
     * is held by a weak reference, so a collected caller silently receives no events.
     */
    inner class AdData(

        val adId: String,
        var extra: Any? = null,
        var callback: WeakReference<RewardAdCallback>?,
        var onReadyPlay: ((() -> Unit) -> Unit)? = null,

        ) {
        /**
         * Computed once from the subclass when the entry is created. This id is used for clicks
         * and rewards.
         */
        val realAdId = this@BaseRewardAd.realAdId(adId)
        // 0 = not loaded, 1 = loading, 2 = loaded, 3 = about to show, 4 = showing
        val state: AtomicInteger = AtomicInteger(BaseAdsBox.STATE_INIT)
        var rewardedAd: T? = null
        /**
         * The timeout coroutine for the current load, or null when none is pending.
         */
        var job: Job? = null
        /**
         * Counts show failures for this entry. The entry is removed once the count reaches 2
         * before a failure.
         */
        var showFailedTimes = 0
        fun cancelCoroutine() {
            job?.cancel()
            job = null
        }

        fun getLogInfo(): String {
            return "adId=$adId, realAdId=$realAdId, state=$state"
        }
    }
}
