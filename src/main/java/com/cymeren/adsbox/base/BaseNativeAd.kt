/*
 * Manages native ads keyed by an index string, leaving the real SDK load, destroy, pause, resume
 * and stop to subclass hooks. load creates or reuses an AdData, starts a subclass load through an
 * AdCallback and arms a 5-second timeout. The AdCallback then moves the entry through its states
 * and forwards events to the caller's weakly held NativeAdCallback. populateNativeAdView places a
 * loaded ad view into a container, and the lifecycle methods act on each entry whose index starts
 * with a given prefix, with onDestroy removing them from adMap.
 */
package com.cymeren.adsbox.base

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cymeren.adsbox.base.cakllback.NativeAdCallback
import com.cymeren.adsbox.base.cakllback.NativeAdInitCallback
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseNativeAd<V>(val tag:String) : NativeAdInitCallback{
    /**
     * Runs on the main dispatcher, so the load timeout check and its failure callback happen on
     * the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private var adMap = ConcurrentHashMap<String, AdData>()
    // Ads whose owner was destroyed before they were shown; reused by a later load with the same adId
    private var ownerLessAdList = arrayListOf<AdData>()
    /**
     * Bound to one AdData, so the subclass reports results for that entry only; it keeps reaching
     * the same AdData even after onDestroy has parked it.
     */
    inner class AdCallback(val activity:Activity,val adData: AdData){
        fun loaded(nativeAd: V) {
            Log.d(tag, "AdCallback,loadSuccess: ${adData.logInfo}")
            // Stops the 5-second timeout so it cannot report a failure for an ad that did arrive.
            adData.cancelCoroutine()
            adData.state.set(BaseAdsBox.STATE_LOADED)
            val old = adData.nativeAd
            adData.nativeAd = nativeAd
            // A reload that yields a new instance destroys the previous one; the same instance
            // delivered twice is kept.
            if (old != null && old !== nativeAd) {
                destroyAd(old)
            }
            val adView = adView(adData)
            // With the default adView, an ad that is not itself a View stays stored and LOADED,
            // but no onAdLoaded is sent.
            if (adView != null) {
                adData.callback?.get()?.onAdLoaded(adView)
            }
        }

        fun failedToLoad(code: Int?, message: String? = null) {
            Log.d(
                tag,
                "AdCallback,loadFailed: ${adData.logInfo},code=${code}, message=${message}"
            )
            adData.cancelCoroutine()
            // Returning to STATE_INIT lets the next load call start a fresh attempt.
            adData.state.set(BaseAdsBox.STATE_INIT)
            adData.callback?.get()?.onAdFailedToLoad(code, message)
            // Clears the weak referent after notifying, so later events on this entry reach no
            // callback until load sets a new one.
            adData.callback?.clear()
        }

        fun clicked() {
            adData.callback?.get()?.onAdClicked()
        }

        fun impression() {
            adData.state.set(BaseAdsBox.STATE_SHOWING)
            adData.callback?.get()?.onAdImpression()
        }

        fun opened() {
            adData.callback?.get()?.onAdOpened()
        }

        fun swipeGestureClicked() {
            adData.callback?.get()?.onAdSwipeGestureClicked()
        }

        fun closed() {
            // A closed ad keeps its nativeAd while in STATE_INIT, which onDestroy treats as
            // already shown and destroys.
            adData.state.set(BaseAdsBox.STATE_INIT)
            adData.callback?.get()?.onAdClosed()
        }

    }

    abstract fun realAdId(adId: String): String
    abstract fun loadAd(activity: Activity, callback: AdCallback)
    abstract fun destroyAd(nativeAd: V)
    abstract fun pauseAd(nativeAd: V)
    abstract fun resumeAd(nativeAd: V)
    abstract fun stopAd(nativeAd: V)
    /**
     * Default assumes the SDK ad object is itself a View; subclasses whose ads are not views
     * override this to build one.
     */
    open fun adView(adData: AdData): View? {
        return adData.nativeAd as? View
    }
    fun getAdData(index:String)=adMap[index]
    override fun load(
        activity: Activity,
        index: String, adId: String,
        extra: Any?,
        callback: NativeAdCallback?
    ) {
        // Three cases: an existing entry for index, a parked entry with the same adId taken from
        // ownerLessAdList (first match), or a new AdData.
        var adData = adMap[index]
        if (adData == null) {
            val tmpAdData = ownerLessAdList.firstOrNull { it.adId == adId }
            if (tmpAdData != null) {
                tmpAdData.index = index
                tmpAdData.extra = extra
                tmpAdData.callback = WeakReference(callback)
                ownerLessAdList.remove(tmpAdData)
                adData = tmpAdData
            } else {
                adData = AdData(adId, index, extra, WeakReference(callback))
            }
            adMap[index] = adData
        } else {
            // A null callback or extra keeps the values already stored rather than clearing them.
            if (callback != null) {
                adData.callback = WeakReference(callback)
            }
            if (extra != null) {
                adData.extra = extra
            }
        }
        // The compare-and-set allows one load in flight per entry; calls while LOADING or SHOWING
        // fall through to the log-only branch.
        if (adData.state.compareAndSet(BaseAdsBox.STATE_INIT, BaseAdsBox.STATE_LOADING)) {
            Log.d(
                tag,
                "load: ${adData.logInfo}"
            )
            val adCallback=AdCallback(activity, adData)
            loadAd(
                activity,
                adCallback
            )
            // Fail the load if it is still pending after 5 seconds
            adData.job = coroutineScope.launch {
                // 5 * 1000 ms, so the check runs 5000 ms after loadAd was called; a success or
                // failure before then cancels this job.
                delay(5 * 1000)
                if (adData.state.get() == BaseAdsBox.STATE_LOADING) {
                    Log.d(
                        tag,
                        "load,load timed out: ${adData.logInfo}"
                    )
                    adCallback.failedToLoad(0, "Load timed out")
                }
            }
        } else if (adData.state.get() == BaseAdsBox.STATE_LOADED) {
            val adView = adView(adData)
            if (adView != null) {
                val nativeAd = adData.nativeAd
                if (nativeAd != null) {
                    resumeAd(nativeAd)
                }
                adData.callback?.get()?.onAdLoaded(adView)
            }
            Log.d(tag, "loaded: ${adData.logInfo}")
        } else {
            Log.d(tag, "load else: ${adData.logInfo}")
        }
    }

    override fun populateNativeAdView(
        index: String,
        container: ViewGroup,
        nativeAdView: View,
        mediaView: View,
        tvHeadline: TextView,
        callback: NativeAdCallback?
    ): Boolean {
        // Returns false only when no entry exists for index; the other failures still return true
        // and are reported through onAdImpressionFail codes 2022 or 2023.
        val adData = adMap[index]
        if (adData!=null) {
            // Stores the caller's views on the entry so subclass adView implementations can bind
            // the ad into them.
            adData.nativeAdView = nativeAdView
            adData.mediaView = mediaView
            adData.tvHeadline = tvHeadline
            val adState = adData.state.get()
            val adView = adView(adData)
            if (adView != null) {
                // A view that already has a parent is treated as shown elsewhere and is not moved.
                if (adView.parent !is ViewGroup) {
                    // Only a LOADED ad moves to SHOWING, so the same loaded ad is placed into a
                    // container only once.
                    if (adData.state.compareAndSet(BaseAdsBox.STATE_LOADED, BaseAdsBox.STATE_SHOWING)) {
                        val nativeAd = adData.nativeAd
                        if (nativeAd != null) {
                            resumeAd(nativeAd)
                        }
                        // Clears earlier content so the container holds just this ad view.
                        container.removeAllViews()
                        container.addView(adView)
                        callback?.onAdImpression()
                    } else {
                        Log.d(
                            tag,
                            "populateNativeAdView,state is fail:${adData.logInfo}"
                        )
                        callback?.onAdImpressionFail(2022, "adData state=${adState}")
                    }
                } else {
                    Log.d(
                        tag,
                        "populateNativeAdView,state is fail:${adData.logInfo}"
                    )
                    callback?.onAdImpressionFail(2022, "adData state=${adState}")
                }
            } else {
                Log.d(tag, "populateNativeAdView,adView is null:${adData.logInfo}")
                callback?.onAdImpressionFail(2023, "adView is null")
            }
        } else {
            Log.d(tag, "populateNativeAdView,adData is null:index=${index}")
            callback?.onAdImpressionFail(2021, "adData is null")
            return false
        }
        return true
    }

    override fun onDestroy(prefixIndex: String?) {
        // Keys are collected and removed after the loop instead of inside forEach.
        val deleteList = arrayListOf<String>()
        adMap.forEach { (index, adData) ->
            if (prefixIndex == null || index.startsWith(prefixIndex)) {
                adData.callback = null
                adData.cancelCoroutine()
                // A pending load becomes INIT with no ad, so it is parked; if its AdCallback later
                // reports loaded, the parked entry receives the ad.
                adData.state.compareAndSet(BaseAdsBox.STATE_LOADING, BaseAdsBox.STATE_INIT)
                // Shown ads (4, or 0 with an ad: shown, then closed) are destroyed. Unshown ones are
                // paused and parked in ownerLessAdList, so a later load with the same adId can reuse them.
                if (adData.state.get() == BaseAdsBox.STATE_SHOWING || (adData.state.get() == BaseAdsBox.STATE_INIT && adData.nativeAd != null)) {
                    val nativeAd = adData.nativeAd
                    if (nativeAd != null) {
                        destroyAd(nativeAd)
                    }
                } else {
                    val nativeAd = adData.nativeAd
                    if (nativeAd != null) {
                        pauseAd(nativeAd)
                    }
                    ownerLessAdList.add(adData)
                }
                deleteList.add(index)
            }
        }
        deleteList.forEach {
            adMap.remove(it)
        }
        Log.d(
            tag,
            "AdMap Changed: adMap.size=${adMap.size}, ownerLessAdList.size=${ownerLessAdList.size}"
        )
    }

    override fun onPause(prefixIndex: String?) {
        adMap.forEach { (index, adData) ->
            if (prefixIndex == null || index.startsWith(prefixIndex)) {
                val nativeAd = adData.nativeAd
                if (nativeAd != null) {
                    pauseAd(nativeAd)
                }
            }
        }
    }

    override fun onResume(prefixIndex: String?) {
        adMap.forEach { (index, adData) ->
            if (prefixIndex == null || index.startsWith(prefixIndex)) {
                val nativeAd = adData.nativeAd
                if (nativeAd != null) {
                    resumeAd(nativeAd)
                }
            }
        }
    }

    override fun onStop(prefixIndex: String?) {
        adMap.forEach { (index, adData) ->
            if (prefixIndex == null || index.startsWith(prefixIndex)) {
                val nativeAd = adData.nativeAd
                if (nativeAd != null) {
                    stopAd(nativeAd)
                }
            }
        }
    }

    /**
     * An unknown index reports STATE_INIT, the same as an entry that was never loaded.
     */
    override fun state(index: String): Int {
        val adData = adMap[index]
        return adData?.state?.get() ?: BaseAdsBox.STATE_INIT
    }

    inner class AdData(
        val adId: String, var index: String,
        var extra: Any? = null, var callback: WeakReference<NativeAdCallback?>?) {
        var nativeAdView: View? = null
        var mediaView: View? = null
        var tvHeadline: TextView? = null
        /**
         * Computed once when the entry is created, by calling the outer class's realAdId on adId.
         */
        val realAdId = realAdId(adId)
        var state = AtomicInteger(BaseAdsBox.STATE_INIT)
        var nativeAd: V? = null
        /**
         * The timeout coroutine started by load; cancelCoroutine stops and forgets it.
         */
        var job: Job? = null

        fun cancelCoroutine() {
            job?.cancel()
            job = null
        }

        val logInfo: String
            get() = "index=${index}, realAdId=${realAdId}, state=${state}"

    }
}
