/*
 * Manages banner ads keyed by a caller-chosen index and leaves the provider-specific load,
 * destroy, pause and resume steps to subclasses. load creates or reuses an AdData, moves its
 * atomic state into the loading phase, asks the subclass to load and starts a five-second timeout.
 * The subclass reports back through an AdCallback bound to that AdData, which updates the state
 * and forwards to the caller's weakly held BannerAdCallback. populateBannerAdView puts a loaded
 * view into a container. onDestroy destroys ads already shown and parks the rest in
 * ownerLessAdList for a later load with the same settings.
 */
package com.cymeren.adsbox.base

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.cymeren.adsbox.base.cakllback.BannerAdCallback
import com.cymeren.adsbox.base.cakllback.BannerAdInitCallback

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseBannerAd<T : Any, V> constructor(val tag: String) : BannerAdInitCallback<T> {

    /**
     * Keyed by the index passed to load; each index owns one AdData.
     */
    private val adMap = ConcurrentHashMap<String, AdData>()

    // Ads whose owner was destroyed before they were shown, kept for reuse
    private val ownerLessAdList = ArrayList<AdData>()

    /**
     * Runs on the main dispatcher, so the timeout check and its loadFailed call happen on the UI
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Per-index record of one banner: its request settings, the loaded ad object, its state and
     * the caller callback.
     */
    inner class AdData(
        val adId: String,
        var index: String,
        var extra: Any? = null,
        val limitWidth: Int?,
        val limitHeight: Int?,
        val isInline: Boolean,
        var callback: WeakReference<BannerAdCallback>?
    ) {
        var bannerAd: V? = null
        val realAdId = this@BaseBannerAd.realAdId(adId)

        // A new entry starts at STATE_INIT (0), which equals LOAD_START, so the first load of an
        // entry passes the compareAndSet in load.
        var state = AtomicInteger(BaseAdsBox.STATE_INIT)

        var job: Job? = null
        fun cancelCoroutine() {
            job?.cancel()
            job = null
        }

        val logInfo: String
            get() = "index=${index}, realAdId=${realAdId}, state=${state}"

    }

    abstract fun realAdId(adId: String): String

    @SuppressLint("MissingPermission")
    override fun load(
        activity: Activity,
        index: String,
        adId: String,
        extra: Any?,
        limitWidth: Int?,
        limitHeight: Int?,
        isInline: Boolean,
        callback: BannerAdCallback?
    ) {
        // With no entry for this index, a parked ad is reused only if its adId, isInline and both
        // size limits all match. It is rebound to the new index, extra and callback, then removed
        // from the parked list.
        var adData = adMap[index]
        if (adData == null) {
            val tempAd: AdData? = ownerLessAdList.firstOrNull {
                it.adId.equals(adId) && it.isInline == isInline && it.limitWidth == limitWidth && it.limitHeight == limitHeight
            }
            tempAd?.apply {
                this.index = index
                this.extra = extra
                this.callback = WeakReference<BannerAdCallback>(callback)
                ownerLessAdList.remove(this)
            }
            adData = tempAd
            adData = adData ?: AdData(
                adId,
                index,
                extra,
                limitWidth,
                limitHeight,
                isInline,
                WeakReference<BannerAdCallback>(callback)
            )
            adMap.put(index, adData!!)
        } else {
            // An existing entry keeps its old callback and extra unless new non-null ones are
            // passed.
            callback?.apply {
                adData?.callback = WeakReference<BannerAdCallback>(callback)
            }
            extra?.also {
                adData?.extra = it
            }
        }

        adData?.also { realAdData ->
            if (realAdData.state.compareAndSet(BaseAdsBox.LOAD_START, BaseAdsBox.LOADING)) {
                Log.d(tag, "load: ${realAdData.logInfo}")
                val limitSize = cacheSize(activity, realAdData.limitWidth, realAdData.limitHeight, realAdData.isInline)
                var adCallback = AdCallback(activity, realAdData)
                loadAd(activity, limitSize, adCallback)
                // Fail the load if it is still pending after the timeout
                realAdData.job = coroutineScope.launch {
                    delay(BaseAdsBox.waitTimeout5s)
                    if (realAdData.state.get() == BaseAdsBox.LOADING) {
                        Log.d(tag, "load,load timed out: ${realAdData.logInfo}")
                        adCallback.loadFailed("0", "Load timed out")
                    }
                }
                return
            }

            // LOAD_DONE has the value 2, the same as STATE_LOADED. A reused or already loaded
            // entry therefore resumes its ad and reports onLoaded straight away without reloading.
            if (realAdData.state.get() == BaseAdsBox.LOAD_DONE) {
                adView(realAdData)?.also {
                    realAdData.bannerAd?.also { ad ->
                        resumeAd(ad)
                    }
                    realAdData.callback?.get()?.onLoaded(it)
                }
                Log.d(tag, "loaded: ${realAdData.logInfo}")
            } else {
                Log.d(tag, "load else: ${realAdData.logInfo}")
            }
        }
    }

    /**
     * Entries are collected first and removed after the loop, so the iteration is not disturbed.
     */
    override fun onDestroy(index: String?, isInline: Boolean) {
        val iterator = adMap.iterator()
        val removeAdList = ArrayList<String>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            // A null index matches every entry. Otherwise any key containing the index as a
            // substring matches: "home" matches "home_top".
            if (index == null || key.contains(index)) {
                if (value.isInline == isInline) {
                    value.callback = null
                    // An ad already shown is destroyed. Any other ad is paused and parked, with
                    // its callback dropped, so a later load can reuse it.
                    if (value.state.get() == BaseAdsBox.STATE_SHOWING) {
                        value.bannerAd?.also { destroyAd(it) }
                    } else {
                        value.bannerAd?.also { pauseAd(it) }
                        ownerLessAdList.add(value)
                    }
                    removeAdList.add(key)
                }
            }
        }
        removeAdList.forEach {
            adMap.remove(it)
        }
        Log.d(tag, "AdMap Changed: adMap.size=${adMap.size}, ownerLessAdList.size=${ownerLessAdList.size}")
    }

    override fun onPause(index: String?, isInline: Boolean) {
        val iterator = adMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            if (index == null || key.contains(index)) {
                if (value.isInline == isInline) {
                    value.bannerAd?.also { pauseAd(it) }
                }
            }
        }
    }

    override fun onResume(index: String?, isInline: Boolean) {
        val iterator = adMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            if (index == null || key.contains(index)) {
                if (value.isInline == isInline) {
                    value.bannerAd?.also {
                        resumeAd(it)
                    }
                }
            }
        }
    }

    /**
     * Returns false only when no entry exists for the index. Every other outcome, including
     * failure to display, returns true and is reported through the callback.
     */
    override fun populateBannerAdView(index: String, container: ViewGroup, callback: BannerAdCallback?): Boolean {
        val adData = adMap[index]

        if (adData == null) {
            Log.d(tag, "populateBannerAdView,adData is null:index=${index}")
            callback?.onImpressionFail(2011, "adData is null")
            return false
        }

        val state = adData.state.get()

        adView(adData)?.also {
            // Display needs both a view with no ViewGroup parent and a successful switch from
            // STATE_LOADED to STATE_SHOWING. A view already attached elsewhere, or an entry
            // already showing, is refused.
            if (it.parent !is ViewGroup && adData.state.compareAndSet(
                    BaseAdsBox.STATE_LOADED,
                    BaseAdsBox.STATE_SHOWING
                )
            ) {
                adData.bannerAd?.also { ad ->
                    resumeAd(ad)
                }
                // The container is emptied before the banner is added, so it holds only this
                // banner.
                container.removeAllViews()
                container.addView(it)
                callback?.onImpression()
            } else {
                Log.d(tag, "populateBannerAdView,state is fail:${adData.logInfo}")
                callback?.onImpressionFail(2012, "adData state=${state}")
            }
        } ?: run {
            Log.d(tag, "populateBannerAdView,adView is null:${adData.logInfo}")
            callback?.onImpressionFail(2013, "adView is null")
        }
        return true
    }

    /**
     * Returns the stored ad only when it is itself a View. Subclasses whose ad type is not a View
     * override this to supply one.
     */
    open fun adView(adData: AdData): View? {
        if (adData.bannerAd !is View) {
            return null
        }
        return adData.bannerAd as View
    }

    fun getAdData(index: String): AdData? {
        return adMap[index]
    }

    override fun state(index: String): Int {
        // The key here is index, the same key load stores entries under. A missing entry
        // reads as STATE_INIT.
        return adMap[index]?.state?.get() ?: BaseAdsBox.STATE_INIT
    }

    /**
     * Handed to loadAd; the subclass calls these methods to report events for the one AdData it
     * was created with.
     */
    inner class AdCallback constructor(val activity: Activity, val adData: AdData) {

        /**
         * Setting STATE_LOADED also ends the pending timeout's effect, since the timeout only
         * fires while the state is still LOADING.
         */
        fun loadSuccess(bannerView: V) {
            Log.d(tag, "AdCallback,loadSuccess: ${adData.logInfo}")
            adData.state?.set(BaseAdsBox.STATE_LOADED)
            adData.bannerAd = bannerView
            adView(adData)?.also {
                adData.callback?.get()?.onLoaded(it)
            }
        }

        /**
         * The code is only logged; the caller receives a null code and the message.
         */
        fun loadFailed(code: String, message: String? = null) {
            Log.d(tag, "AdCallback,loadFailed: ${adData.logInfo},code=${code}, message=${message}")

            adData.state.set(BaseAdsBox.LOAD_START)
            adData.callback?.get()?.onFailedToLoad(null, message)
            // Clearing the weak reference means later events for this entry reach no callback
            // until load supplies a new one.
            adData.callback?.clear()
        }

        fun click() {
            adData.callback?.get()?.onClicked()
        }

        /**
         * Returns the entry to STATE_LOADED, so populateBannerAdView can try to show it again.
         */
        fun impressionFail(code: Int, msg: String) {
            adData.state?.set(BaseAdsBox.STATE_LOADED)
            adData.callback?.get()?.onImpressionFail(code, msg)
        }

        fun impression() {
            adData.state?.set(BaseAdsBox.STATE_SHOWING)
            adData.callback?.get()?.onImpression()
        }

        /**
         * Resetting to LOAD_START makes the next load for this index request a fresh ad instead of
         * reusing the closed one.
         */
        fun closed() {
            adData.state.set(BaseAdsBox.LOAD_START)
            adData.callback?.get()?.onClosed()
        }

        fun opened() {
            adData.callback?.get()?.onOpened()
        }

        fun swipeGestureClicked() {
            adData.callback?.get()?.onSwipeGestureClicked()
        }

    }

    /**
     * The implementation must eventually call loadSuccess or loadFailed on the callback. Otherwise
     * the timeout in load reports the failure.
     */
    abstract fun loadAd(activity: Activity, size: T, callback: AdCallback)

    abstract fun destroyAd(bannerAd: V)

    abstract fun pauseAd(bannerAd: V)

    abstract fun resumeAd(bannerAd: V)

}
