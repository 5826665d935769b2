/*
 * Tracks one open-ad slot per adId, with an atomic state moving INIT → LOADING → LOADED → TO_SHOW
 * → SHOWING and back to INIT on failure or dismissal. load creates or updates a slot, starts the
 * subclass loadAd with an AdLoadCallback and arms a timeout coroutine. AdLoadCallback reports the
 * result and, when the caller asked to play, re-enters checkLoadAndPlay. checkLoadAndPlay picks a
 * slot and acts on its state, and showing goes through the subclass showAd with an AdShowCallback
 * whose events advance the state. Caller callbacks are held weakly, so a collected listener gets
 * no events.
 */
package com.cymeren.adsbox.base

import android.app.Activity
import android.util.Log

import com.cymeren.adsbox.base.cakllback.OpenAdCallBack
import com.cymeren.adsbox.base.cakllback.OpenAdInitCallback
import com.cymeren.adsbox.utils.isBidding

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("unused")
abstract class BaseOpenAd<T>(val tag: String) : OpenAdInitCallback {
    /**
     * Slots keyed by adId; a slot is removed when its ad is dismissed, or when it is LOADED with
     * no ad object.
     */
    private val adMap = ConcurrentHashMap<String, AdData>()
    /**
     * Timeout coroutines run on the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Runs when an ad starts showing: each INIT or LOADING slot loses its timeout and callback and
     * returns to INIT, so a load that finishes later notifies nobody.
     */
    private fun removeLoadingAdData() {
        for (adData in adMap.values) {
            if (adData.state.get() == BaseAdsBox.STATE_INIT
                || adData.state.get() == BaseAdsBox.STATE_LOADING
            ) {
                adData.cancelCoroutine()
                adData.state.set(BaseAdsBox.STATE_INIT)
                adData.callback = null
            }
        }
    }

    /**
     * Used right before showing so two open ads never show at once.
     */
    private fun hasOpenAdPlaying(): Boolean {
        if (adMap.isEmpty()) return false
        for (ad in adMap.values) {
            if (ad.state.get() == BaseAdsBox.STATE_TO_SHOW
                || ad.state.get() == BaseAdsBox.STATE_SHOWING
            ) return true
        }
        return false

    }

    /**
     * Scans in ConcurrentHashMap order, which is not insertion order, keeping the last LOADED slot
     * and stopping after the first bidding adId. Example: order A(LOADED), B(bidding, INIT),
     * C(LOADED) returns A.
     */
    private fun getReadyAdData(): AdData? {
        var result: AdData? = null
        for (data in adMap.values) {
            if (data.state.get() == BaseAdsBox.STATE_LOADED) {
                result = data
            }
            if (data.adId.isBidding()) {
                break
            }
        }
        return result
    }

    fun getOpenAd(adId: String): T? {
        return adMap[adId]?.openAd
    }

    /**
     * An adId with no slot is ignored; setOpenAd never creates one.
     */
    fun setOpenAd(adId: String, openAd: T?) {
        adMap[adId]?.openAd = openAd
        Log.d(tag, "AdMap Changed: adMap.size=${adMap.size}")
    }

    override fun checkLoadAndPlay(
        activity: Activity,
        adId: String?,
        extra: Any?,
        callback: OpenAdCallBack,
        onReadyPlay: ((afterAdClosed: () -> Unit) -> Unit)?
    ) {
        // A given adId with no slot falls back to any ready slot, so another slot's ad may be
        // used.
        val idAd = adId?.let { adMap[it] }
        val adData = idAd ?: getReadyAdData()
        // With no slot at all, a null adId fails at once; otherwise load stores onReadyPlay so a
        // successful load re-enters here.
        if (adData == null) {
            if (adId == null) {
                callback.onAdFailedToShow(0, "Ad not loaded，where adId was null")
            } else {
                Log.d(tag, "checkLoadAndPlay,adData is null:adId=$adId")
                load(activity, adId, extra, callback, onReadyPlay)
            }
            return
        }
        val state = adData.state.get()
        // The latest caller's callback replaces the stored one.
        adData.callback = WeakReference(callback)
        Log.d(tag, "checkLoadAndPlay:${adData.logInfo}")
        when (state) {
            BaseAdsBox.STATE_INIT -> {
                load(activity, adData.adId, extra, callback, onReadyPlay)
                return
            }

            // The slot only remembers onReadyPlay; loadSuccess uses it to come back here once
            // loaded.
            BaseAdsBox.STATE_LOADING -> {
                adData.onReadyPlay = onReadyPlay
                return
            }

            BaseAdsBox.STATE_TO_SHOW, BaseAdsBox.STATE_SHOWING -> {
                callback.onAdFailedToShow(0, "Already showing")
                return
            }

            BaseAdsBox.STATE_LOADED -> {
                val openAd = adData.openAd
                // The slot is dropped so the next call starts a fresh load.
                if (openAd == null) {
                    callback.onAdFailedToShow(0, "Load failed")
                    adMap.remove(adData.adId)
                    return
                }
                // The show happens only when the caller runs the block handed to onReadyPlay, and
                // the playing check is redone at that moment.
                onReadyPlay?.invoke {
                    if (hasOpenAdPlaying()) {
                        Log.d(tag, "checkLoadAndPlay, has openAd playing")
                        callback.onAdFailedToShow(0, "has openAd playing")
                    } else {
                        Log.d(tag, "checkLoadAndPlay show:${adData.logInfo}")
                        // TO_SHOW is set before showAd so a concurrent call hits "Already
                        // showing".
                        adData.state.set(BaseAdsBox.STATE_TO_SHOW)
                        showAd(
                            AdShowCallback(
                                activity = activity, adData = adData
                            )
                        )
                    }
                }
            }
        }
    }

    override fun load(
        activity: Activity,
        adId: String,
        extra: Any?,
        callback: OpenAdCallBack?,
        onReadyPlay: ((afterAdClosed: () -> Unit) -> Unit)?
    ) {
        // A reused slot keeps its callback and extra when null ones are passed, but onReadyPlay is
        // always replaced, even by null.
        var adData = adMap[adId]
        if (adData == null) {
            adData = AdData(
                adId = adId, extra = extra, callback = WeakReference(callback), onReadyPlay = onReadyPlay
            )
            adMap[adId] = adData
        } else {
            callback?.let {
                adData.callback = WeakReference(callback)
            }
            extra?.let {
                adData.extra = extra
            }
            adData.onReadyPlay = onReadyPlay
        }
        // The compare-and-set lets only a slot in INIT start a load; calls during LOADING just
        // update the fields above.
        if (adData.state.compareAndSet(BaseAdsBox.STATE_INIT, BaseAdsBox.STATE_LOADING)) {
            Log.d(tag, "load: ${adData.logInfo}")
            val loadCallback = AdLoadCallback(activity, adData)
            loadAd(loadCallback)
            // If the slot is still LOADING after waitTimeout5s, this is treated as a load failure,
            // which resets it to INIT. loadSuccess and loadFailed cancel this job.
            adData.job = coroutineScope.launch {
                delay(BaseAdsBox.waitTimeout5s)
                if (adData.state.get() == BaseAdsBox.STATE_LOADING) {
                    Log.d(tag, "load,load timed out:${adData.logInfo}")
                    loadCallback.loadFailed(-1, "Load timed out")
                }
            }
        } else if (adData.state.get() == BaseAdsBox.STATE_LOADED) {
            adData.callback?.get()?.let {
                it.onAdLoaded()
                if (adData.onReadyPlay != null) checkLoadAndPlay(
                    activity = activity,
                    adId = adId,
                    extra = adData.extra,
                    callback = it,
                    onReadyPlay = adData.onReadyPlay
                )
            }
            Log.d(tag, "loaded: ${adData.logInfo}")
        } else Log.d(tag, "load else: ${adData.logInfo}")
    }

    /**
     * @return 当前广告位进行状态的标记,各状态值见[AdData.state]
     */
    override fun adState(adId: String) = adMap[adId]?.state?.get() ?: BaseAdsBox.STATE_INIT

    abstract fun realAdId(adId: String): String

    abstract fun loadAd(loadCallback: AdLoadCallback)

    abstract fun showAd(showCallback: AdShowCallback)


    /**
     * Per-slot record; realAdId is computed once at construction through the subclass mapping.
     */
    inner class AdData(
        val adId: String,
        var extra: Any? = null,
        var callback: WeakReference<OpenAdCallBack>?,
        var onReadyPlay: ((afterAdClosed: () -> Unit) -> Unit)? = null
    ) {
        //0未加载 1加载中 2已就绪 3展示中 4已展示
        val state = AtomicInteger(BaseAdsBox.STATE_INIT)

        //广告位对应的ad对象
        var openAd: T? = null

        //adId对应的SDK广告id
        val realAdId = realAdId(adId)
        // Timeout coroutine of the current load, or null.
        var job: Job? = null

        fun cancelCoroutine() {
            job?.cancel()
            job = null
        }

        val logInfo: String
            get() = "adId=$adId, realAdId=$realAdId, state=$state"
    }

    inner class AdLoadCallback(val activity: Activity, val adData: AdData) {
        /**
         * Returning to INIT lets the next load pass the compare-and-set. The failure is reported
         * as a show failure when play was requested, otherwise as a load failure.
         */
        fun loadFailed(errCode: Int, message: String) {
            val logMsg = "AdLoadCallback onAdFailedToLoad:${adData.logInfo}, code=$errCode,message=$message"
            Log.d(tag, logMsg)
            adData.cancelCoroutine()
            adData.state.set(BaseAdsBox.STATE_INIT)
            adData.callback?.get()?.let {
                if (adData.onReadyPlay != null) {
                    it.onAdFailedToShow(errCode, message)
                } else {
                    it.onAdFailToLoad(errCode, message)
                }
            }
        }

        /**
         * LOADED is set before re-entering checkLoadAndPlay so that call takes the LOADED branch.
         */
        fun loadSuccess(openAd: T?) {
            Log.d(tag, "AdLoadCallback loadSuccess: ${adData.logInfo}")
            adData.cancelCoroutine()
            adData.state.set(BaseAdsBox.STATE_LOADED)
            setOpenAd(adData.adId, openAd)
            adData.callback?.get()?.apply {
                onAdLoaded()
                if (adData.onReadyPlay != null) {
                    checkLoadAndPlay(
                        activity = activity,
                        adId = adData.adId,
                        extra = adData.extra,
                        callback = this,
                        onReadyPlay = adData.onReadyPlay
                    )
                }
            }
        }
    }

    inner class AdShowCallback(val activity: Activity, val adData: AdData) {
        /**
         * Pending loads of other slots are cleared before this slot becomes SHOWING.
         */
        fun showedFullScreenContent() {
            Log.d(tag, "AdLoadCallback showedFullScreenContent:${adData.logInfo}")
            removeLoadingAdData()
            adData.state.set(BaseAdsBox.STATE_SHOWING)
            adData.callback?.get()?.onAdShowed()
        }

        /**
         * Returning to LOADED keeps the ad, so the slot can be shown again.
         */
        fun failedToShowFullScreenContent(errCode: Int, message: String) {
            Log.d(
                tag, "AdLoadCallback showedFullScreenContent:${adData.logInfo},code=$errCode, message=$message"
            )
            adData.state.set(BaseAdsBox.STATE_LOADED)
            adData.callback?.get()?.onAdFailedToShow(errCode, message)
        }

        /**
         * Removing the slot makes the next load build a new AdData from INIT.
         */
        fun dismissedFullScreenContent() {
            Log.d(tag, "AdLoadCallback dismissedFullScreenContent:${adData.logInfo}")
            adData.state.set(BaseAdsBox.STATE_INIT)
            adMap.remove(adData.adId)
            adData.callback?.get()?.onAdDismissed()
        }
    }
}
