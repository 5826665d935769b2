/*
 * Tracks interstitial ads per ad id through a load-then-show state machine, while subclasses do
 * the actual loading and display through loadAd and showAd. Each id gets an AdData entry in a
 * concurrent map. The entry holds an atomic state, the loaded ad, a weakly held caller callback
 * and an optional onReadyPlay hook. load moves an entry from LOAD_NO to LOADING and arms a
 * main-thread timeout. The subclass reports back through AdLoadCallback, and checkLoadAndPlay then
 * hands a show action to onReadyPlay; AdShowCallback moves the entry to SHOW_STARTED and removes
 * it on dismissal or after repeated show failures.
 */
package com.cymeren.adsbox.base

import android.app.Activity
import android.util.Log
import com.cymeren.adsbox.base.cakllback.InterAdCallback
import com.cymeren.adsbox.base.cakllback.InterAdInitCallback
import com.cymeren.adsbox.utils.isBidding
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * AdData状态
 */
private const val LOAD_NO = 0
/**
 * States advance from LOAD_NO to LOADING, LOAD_READY, SHOW_READY and SHOW_STARTED; load failure,
 * dismissal and the third show failure return an entry to LOAD_NO.
 */
private const val LOADING = 1
private const val LOAD_READY = 2
private const val SHOW_READY = 3
private const val SHOW_STARTED = 4

abstract class BaseInterAd<T>(val tag: String) : InterAdInitCallback {

    private var adMap = ConcurrentHashMap<String, AdData>()
    /**
     * Runs only the load timeout jobs, so the timeout check and its loadFailed call happen on the
     * main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    abstract fun realAdId(adId: String?): String
    /**
     * Reports through loadSuccess or loadFailed; if the state is still LOADING after
     * BaseAdsBox.waitTimeout3s, load's timeout job calls loadFailed itself.
     */
    abstract fun loadAd(loadCallback: AdLoadCallback)
    abstract fun showAd(showCallback: AdShowCallback)

    /**
     * Null both for an unknown adId and for an entry whose load has not succeeded.
     */
    fun getInterAd(adId: String): T? {
        val adData = adMap[adId]
        return adData?.interAd
    }

    /**
     * Returns the last LOAD_READY entry seen, stopping after the first bidding adId;
     * ConcurrentHashMap iteration order does not follow insertion order.
     */
    private fun getReadyAdData(): AdData? {
        var readyAdData: AdData? = null
        for (adData in adMap.values) {
            if (adData.state.get() == LOAD_READY) {
                readyAdData = adData
            }
            if (adData.adId.isBidding()) {
                break
            }
        }
        return readyAdData
    }

    /**
     * Writes to whatever entry the map currently holds for adId, and does nothing if there is
     * none.
     */
    fun setInterAd(adId: String, interAd: T?) {
        adMap[adId]?.let {
            it.interAd = interAd
        }
        Log.d(tag, "AdMap Changed: adMap.size=${adMap.size}")
    }

    /**
     * True when any entry, for any adId, is about to show or is showing.
     */
    private fun hasInterAdPlaying(): Boolean {
        val adList = adMap.values
        if (adList.isEmpty()) return false

        var isShowing = false
        for (adData in adList) {
            if (adData.state.get() == SHOW_READY || adData.state.get() == SHOW_STARTED) {
                isShowing = true
                break
            }
        }
        return isShowing
    }

    /**
     * 移除正在加载资源的AdData
     */
    private fun removeLoadingAdData() {
        // Entries stay in the map but lose their timeout and callback, so a load finishing later
        // changes state without notifying anyone.
        adMap.values.forEach { adData ->
            if (adData.state.get() == LOAD_NO || adData.state.get() == LOADING) {
                adData.cancelCoroutine()
                adData.state.set(LOAD_NO)
                adData.callback = null
            }
        }
    }

    /**
     * Unknown ids report LOAD_NO, the same as an idle entry.
     */
    override fun adState(adId: String): Int {
        val adData = adMap[adId]
        return adData?.state?.get() ?: LOAD_NO
    }

    /**
     * 检查是否加载或者播放，或者无效等待
     */
    override fun checkLoadAndPlay(
        activity: Activity,
        adId: String,
        extra: Any?,
        callback: InterAdCallback,
        onReadyPlay: ((() -> Unit) -> Unit)?
    ) {
        val adData = adMap[adId]
        if (adData == null) {
            Log.d(tag, "checkLoadAndPlay,adData is null: adId=$adId")
            callback.onStartPlay(LOAD_NO)
            load(activity, adId, extra, callback, onReadyPlay)
            return
        }

        val curState = adData.state.get()
        // Only a weak reference is kept, so the caller must hold its callback strongly or later
        // events for this id are skipped.
        adData.callback = WeakReference(callback)
        Log.d(tag, "InterAd, checkLoadAndPlay: ${adData.logInfo}")
        when (curState) {
            LOAD_NO -> {
                callback.onStartPlay(LOAD_NO)
                load(activity, adId, extra, callback, onReadyPlay)
            }

            LOADING -> {
                callback.onStartPlay(LOADING)
            }

            LOAD_READY -> {
                callback.onStartPlay(LOAD_READY)
                // A ready entry without an ad object is dropped, so the next call finds no entry
                // and loads again.
                if (adData.interAd == null) {
                    adMap.remove(adData.adId)
                    return
                }
                // The show happens only when onReadyPlay runs the lambda it is given; without
                // onReadyPlay the ad stays LOAD_READY.
                onReadyPlay?.invoke {
                    // Checked when the lambda runs, not when it is handed out; if the lambda runs
                    // twice, this entry is already SHOW_READY and the second run fails.
                    if (hasInterAdPlaying()) {
                        Log.d(tag, "checkLoadAndPlay, has interAd playing")
                        callback.onAdFailedToShow(0, "has interAd playing")
                        return@invoke
                    }
                    Log.d(tag, "checkLoadAndPlay,show: ${adData.logInfo}")
                    // Set before showAd so a repeated checkLoadAndPlay hits the SHOW_READY branch
                    // instead of showing again.
                    adData.state.set(SHOW_READY)
                    showAd(AdShowCallback(activity, adData))
                }
            }

            SHOW_READY, SHOW_STARTED -> {
                // -1 is not a state constant; it marks a show already under way.
                callback.onStartPlay(-1)
            }
        }
    }

    override fun load(
        activity: Activity, adId: String, extra: Any?,
        callback: InterAdCallback?, onReadyPlay: ((() -> Unit) -> Unit)?
    ) {
        // Null callback or extra keep the old values, but onReadyPlay is always overwritten, so
        // loading without it turns off auto-show.
        var adData = adMap[adId]
        adData = if (adData == null) {
            val data = AdData(adId, extra, WeakReference(callback), onReadyPlay)
            adMap[adId] = data
            data
        } else {
            if (callback != null) {
                adData.callback = WeakReference(callback)
            }
            if (extra != null) {
                adData.extra = extra
            }
            adData.onReadyPlay = onReadyPlay
            adData
        }
        // The compare-and-set allows only one load in flight per entry.
        if (adData.state.compareAndSet(LOAD_NO, LOADING)) {
            Log.d(tag, "load: ${adData.logInfo}")
            val adLoadCallback = AdLoadCallback(activity, adData)
            // If loadAd finishes synchronously, the timeout job still starts but finds the state
            // no longer LOADING and does nothing.
            loadAd(adLoadCallback)
            adData.job = coroutineScope.launch {
                delay(BaseAdsBox.waitTimeout3s)
                if (adData.state.get() == LOADING) {
                    Log.d(tag, "load, timed out: ${adData.logInfo}")
                    adLoadCallback.loadFailed(-1, "Load timed out")
                }
            }
        } else if (adData.state.get() == LOAD_READY) {
            // Already loaded: the callback hears onAdLoaded at once and, with onReadyPlay set,
            // goes straight to the show path.
            adData.callback?.get()?.apply {
                onAdLoaded()
                if (adData.onReadyPlay != null) {
                    checkLoadAndPlay(
                        activity,
                        adId,
                        adData.extra,
                        this,
                        adData.onReadyPlay
                    )
                }
            }
            Log.d(tag, "loaded: ${adData.logInfo}")
        } else {
            Log.d(tag, "load else: ${adData.logInfo}")
        }
    }

    /**
     * 销毁
     * 如果指定了adId，只处理该adId对应的AdData
     */
    override fun onDestroy(adId: String?) {
        val removeData = mutableListOf<String>()
        adMap.entries.forEach { entry ->
            val key = entry.key
            val adData = entry.value
            // A null adId applies the cleanup to every entry.
            if (adId == null || key == adId) {
                adData.callback = null
                adData.onReadyPlay = null
                adData.cancelCoroutine()
                // Only LOADING is reset; a LOAD_READY entry keeps its ad for a later show, and
                // only a started show is removed.
                adData.state.compareAndSet(LOADING, LOAD_NO)
                if (adData.state.get() == SHOW_STARTED) {
                    removeData.add(key)
                }
            }
        }
        removeData.forEach {
            adMap.remove(it)
        }
        Log.d(tag, "AdMap Changed: adMap.size=${adMap.size}")
    }

    inner class AdData(
        val adId: String,
        var extra: Any? = null,
        var callback: WeakReference<InterAdCallback?>?,
        var onReadyPlay: ((() -> Unit) -> Unit)? = null
    ) {
        /**
         * Calls the subclass override while the AdData is being constructed.
         */
        val realAdId = this@BaseInterAd.realAdId(adId)
        var job: Job? = null
        val state = AtomicInteger(LOAD_NO)
        var interAd: T? = null
        var showFailedTimes = 0

        fun cancelCoroutine() {
            job?.cancel()
            job = null
        }

        val logInfo: String
            get() = "adId=$adId, realAdId=$realAdId, state=$state"
    }

    inner class AdLoadCallback(
        val activity: Activity,
        val adData: AdData
    ) {
        /**
         * The entry stays in the map at LOAD_NO for reuse; auto-show callers hear
         * onAdFailedToShow, others onAdFailToLoad.
         */
        fun loadFailed(code: Int, message: String?) {
            Log.d(
                tag,
                "AdLoadCallback,loadFailed: ${adData.logInfo}, code=$code, message=$message",
            )
            adData.cancelCoroutine()
            adData.state.set(LOAD_NO)
            adData.callback?.get()?.apply {
                if (adData.onReadyPlay != null) {
                    onAdFailedToShow(
                        code,
                        message
                    )
                } else {
                    onAdFailToLoad(code, message)
                }
            }
        }

        fun loadSuccess(interAd: T) {
            Log.d(tag, "AdLoadCallback,loadSuccess: ${adData.logInfo}")
            adData.cancelCoroutine()
            // The timeout is cancelled before the state changes; the ad is then stored through the
            // map lookup.
            adData.state.set(LOAD_READY)
            setInterAd(adData.adId, interAd)
            adData.callback?.get()?.apply {
                onAdLoaded()
                if (adData.onReadyPlay != null) {
                    checkLoadAndPlay(
                        activity,
                        adData.adId,
                        adData.extra,
                        this,
                        adData.onReadyPlay
                    )
                }
            }
        }
    }

    inner class AdShowCallback(
        val activity: Activity,
        val adData: AdData
    ) {
        fun dismissedFullScreenContent() {
            Log.d(tag, "AdShowCallback,dismissedFullScreenContent: ${adData.logInfo}")
            // Removal means a later load starts a fresh AdData with showFailedTimes at zero.
            adData.state.set(LOAD_NO)
            adMap.remove(adData.adId)
            adData.callback?.get()?.apply {
                onAdDismissed()
            }
        }

        fun failedToShowFullScreenContent(code: Int, message: String?) {
            Log.d(tag, "AdShowCallback,failedToShowFullScreenContent: ${adData.logInfo}")
            // Post-increment: counts 0 and 1 return to LOAD_READY for retry, and the third failure
            // (count 2) removes the entry.
            if (adData.showFailedTimes++ >= 2) {
                adData.state.set(LOAD_NO)
                adMap.remove(adData.adId)
            } else {
                adData.state.set(LOAD_READY)
            }
            adData.callback?.get()?.apply {
                onAdFailedToShow(code, message)
            }
        }

        fun showedFullScreenContent() {
            Log.d(tag, "AdShowCallback,showedFullScreenContent: ${adData.logInfo}")
            // Once an ad is on screen, every idle or loading entry loses its timeout and callback.
            removeLoadingAdData()
            adData.state.set(SHOW_STARTED)
            adData.callback?.get()?.apply {
                onAdShowed()
            }
        }
    }
}
