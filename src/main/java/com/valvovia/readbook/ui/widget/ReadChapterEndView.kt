/*
 * Renders the end-of-chapter page inside the reader: each constructor inflates the layout, sends
 * previous, next and menu clicks to the hosting activity as ICallBack, and binds the quick-action
 * panels and either the subscribe insert or the native-ad block. Ads go through
 * check2ShowInsertAd, which reuses a view kept in the shared adViewCache under the page index or
 * asks AdsProxy for a new one, retrying with a shrinking delay when loading fails. The cache is
 * static and outlives any single view, so entries stay until removeAdViews drops them by book id.
 * The public setters refresh the collected state, read count and layout type.
 */
package com.valvovia.readbook.ui.widget

import app.account.AppPreferences
import com.valvovia.canread.util.ActivityFinder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvovia.canread.databinding.LayoutChapterEndBinding
import com.valvovia.canread.databinding.LayoutNativeAdBinding
import com.valvovia.canread.net.AdFreeClick
import com.valvovia.canread.net.MembershipCardClick
import com.valvovia.canread.rank.TopFansActivity
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.readbook.ui.ReaderCallback
import com.valvovia.tracker.Trackers
import com.valvovia.util.formatCount
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import java.util.HashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.SwLogger

class ReadChapterEndView : FrameLayout {
    private lateinit var binding: LayoutChapterEndBinding
    /**
     * The hosting activity, found at construction and cast to ICallBack; navigation, the load
     * indicator and adding to the library all go through it.
     */
    private val callback: ICallBack
    /**
     * Built on the first read of nativeAdView by calling bindMembershipLayout again, so the ad
     * block is resolved only when an ad load or setType needs it.
     */
    private val nativeAdViewLazy: Lazy<ViewGroup>
    private val nativeAdView: ViewGroup
        get() = nativeAdViewLazy.value
    var bookId: Long? = null
    interface ICallBack: ReaderCallback
    /**
     * When true, retries scheduled by check2ShowInsertAd stop at their next run, but a first
     * attempt with tryTimes 0 still goes ahead.
     */
    var recycled = false
    
    companion object {
        /**
         * Keyed by the index passed to check2ShowInsertAd and shared by every instance, so an ad
         * can move from one chapter-end view to another.
         */
        private val adViewCache = HashMap<String, View>()
        
        /**
         * 移除该书缓存的广告视图，bookId 为空时全部移除
         */
        fun removeAdViews(bookId: Long?) {
            if (bookId == null) {
                adViewCache.clear()
            }
            try {
                // Only the part before the first underscore is compared, so for bookId 42 the key
                // "42_7" is removed while "420_7" is kept.
                adViewCache.keys.removeIf {
                    val cacheBookId = it.split('_')[0]
                    cacheBookId == bookId.toString()
                }
            }catch (e: Exception) {
                SwLogger.errorCaller("removeAdView error: $e")
            }
        }
    }

    constructor(context: Context): super(context) {
        callback = ActivityFinder.findActivity(this) as ICallBack
        binding = LayoutChapterEndBinding.inflate(LayoutInflater.from(context), this, true)
        // The stub is inflated before the lookups below so that its views can be found and wired;
        // the other two constructors repeat this same sequence.
        binding.stub.inflate()
        findViewById<View>(R.id.a_u)?.apply { 
            setOnSafeClickListener { onPrevClick(it) } 
        }
        findViewById<View>(R.id.aa6)?.apply { 
            setOnSafeClickListener { onNextClick(it) } 
        }
        findViewById<View>(R.id.a_i)?.apply { 
            setOnSafeClickListener { onMenuClick(it) } 
        }
        bindFastOperaClicks()
        bindMembershipLayout()
        nativeAdViewLazy = lazy { lazyNativeAdView() }
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        callback = ActivityFinder.findActivity(this) as ICallBack
        binding = LayoutChapterEndBinding.inflate(LayoutInflater.from(context), this, true)
        binding.stub.inflate()
        findViewById<View>(R.id.a_u)?.apply { 
            setOnSafeClickListener { onPrevClick(it) }
        }
        findViewById<View>(R.id.aa6)?.apply { 
            setOnSafeClickListener { onNextClick(it) } 
        }
        findViewById<View>(R.id.a_i)?.apply { 
            setOnSafeClickListener { onMenuClick(it) }
        }
        bindFastOperaClicks()
        bindMembershipLayout()
        nativeAdViewLazy = lazy { lazyNativeAdView() }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        callback = ActivityFinder.findActivity(this) as ICallBack
        binding = LayoutChapterEndBinding.inflate(LayoutInflater.from(context), this, true)
        binding.stub.inflate()
        findViewById<View>(R.id.a_u)?.apply { 
            setOnSafeClickListener { onPrevClick(it) }
        }
        findViewById<View>(R.id.aa6)?.apply { 
            setOnSafeClickListener { onNextClick(it) }
        }
        findViewById<View>(R.id.a_i)?.apply { 
            setOnSafeClickListener { onMenuClick(it) }
        }
        bindFastOperaClicks()
        bindMembershipLayout()
        nativeAdViewLazy = lazy { lazyNativeAdView() }
    }

    private fun lazyNativeAdView(): ViewGroup {
        return bindMembershipLayout()
    }
    
    private fun onPrevClick(v: View) {
        callback.changeToNextOrPrev(false)
    }

    private fun onNextClick(v: View) {
        callback.changeToNextOrPrev(true)
    }

    private fun onMenuClick(v: View) {
        callback.showActionMenu()
    }

    private fun onAddToLibDone() {
        callback.closeLoad()
        setCollectState(true)
    }
    
    private fun onAdFreeClick(@Suppress("unused") v: View) {
        Trackers.sendTrackData(AdFreeClick())
        openMembership()
    }
    
    private fun onMembershipCardClick(@Suppress("unused") v: View) {
        Trackers.sendTrackData(MembershipCardClick())
        openMembership()
    }
    
    private fun onNoAdsClick(it: ConstraintLayout, @Suppress("unused") v: View) {
        WebChargeActivity.Companion.showNoAds(it.context, "app_reader", "0")
    }
    
    private fun onAddToLibClick(@Suppress("unused") v: View) {
        addToLibrary()
    }
    
    private fun onTopFansClick(@Suppress("unused") v: View) {
        // Falls back to id 0 when the provider has no book.
        val bookId = callback.readBookSourceProvider().book?.mId ?: 0L
        TopFansActivity.start(this@ReadChapterEndView.context, bookId)
    }

    fun bindMembershipLayout(): ViewGroup {
        // Whichever layout is made visible here is returned, and the lazy property keeps that
        // returned layout as nativeAdView.
        if (AppConfig.isLimitFreeSupported()) {
            val layout = binding.insertSubscribe.root
            layout.visibility = VISIBLE 
            layout.findViewById<View>(R.id.je)?.setOnClickListener(::onMembershipCardClick)
            layout.findViewById<View>(R.id.aa4)?.setOnClickListener(::onAdFreeClick)
            return layout
        }
        val layout = binding.nativeAd.rootView
        layout.visibility = VISIBLE
        layout.findViewById<View>(R.id.aa4).setOnClickListener { onNoAdsClick(layout, it) }
        return layout
    }

    @SuppressLint("SetTextI18n")
    fun setReadCount(readCount: Long) {
        // Writes into the second quick-action panel, the same panel whose click opens
        // TopFansActivity.
        binding.fastOpera.secondText.text = readCount.formatCount(999, context.getString(R.string.nv))
    }

    fun addToLibrary() {
        callback.showLoad()
        // onAddToLibDone is handed to addToLib; it closes the load indicator opened above and
        // marks the book as collected.
        callback.addToLib(::onAddToLibDone, "4")
    }


    fun check2ShowInsertAd(index: String, tryTimes: Int = 0) {
        if (recycled && tryTimes > 0) {
            return
        }
        val activity: AppCompatActivity = ActivityFinder.findActivity(this) ?: return
        val lazyNativeAdView = nativeAdView
        // nativeAdView is read before this check so that the block is bound and can be hidden when
        // ads are disabled.
        if (!AppConfig.enabled) {
            lazyNativeAdView.visibility = GONE
            return
        }
        if (index.isEmpty()) {
            return
        }
        // Inflated against the root without attaching; its root, media view and headline are
        // passed to AdsProxy.
        val binding = LayoutNativeAdBinding.inflate(LayoutInflater.from(activity), rootView as ViewGroup, false)
        val container = lazyNativeAdView.findViewById<ViewGroup>(R.id.jd)
        // An ad shown for this page before moves here once the view that showed it has left the
        // window (a retry comes back for it while that view is still attached).
        adViewCache[index]?.takeIf { it.parent == container || !it.isAttachedToWindow }?.let { ad ->
            if (ad.parent != container) {
                (ad.parent as? ViewGroup)?.removeView(ad)
                // Clearing first leaves the cached ad as the container's only child, matching what
                // the success handler reads back with getChildAt(0).
                container.removeAllViews()
                container.addView(ad)
            }
            return showAdContent(lazyNativeAdView)
        }

        // On success the container's first child is stored under index, so a later call with the
        // same index reuses it instead of loading again.
        AdsProxy.showContentAd(index,
            container,
            binding.root,
            binding.mediaView,
            binding.headlineText,
            {
                // 加载失败时延迟重试，最多 3 次
                if (tryTimes >= 3) {
                    return@showContentAd
                }
                // Each retry re-enters this method on the main thread; the recycled check at the
                // top is what ends the chain once the view is recycled.
                MainScope().launch {
                    // The wait shrinks with each attempt: tryTimes 0 waits 1500 ms, 1 waits 1000
                    // ms and 2 waits 500 ms, and the call with tryTimes 3 returns without
                    // retrying.
                    delay(500L * (3 - tryTimes))
                    check2ShowInsertAd(index, tryTimes+1)
                }
            }, { container.getChildAt(0)?.let { adViewCache[index] = it }; showAdContent(lazyNativeAdView) })
    }

    private fun showAdContent(lazyNativeAdView: ViewGroup) {
        lazyNativeAdView.findViewById<View>(R.id.a6b).visibility = VISIBLE
        // INVISIBLE rather than GONE keeps that view's space in the layout.
        lazyNativeAdView.findViewById<View>(R.id.jf).visibility = INVISIBLE
    }

    fun setCollectState(isCollect: Boolean) {
        val binding = this@ReadChapterEndView.binding
        if (isCollect) {
            // A collected book disables the add panel so it cannot be added again; the background
            // below follows the night theme in both states.
            binding.fastOpera.firstPanel.isEnabled = false
            binding.fastOpera.firstImage.setImageResource(R.mipmap.ao)
        }else {
            binding.fastOpera.firstPanel.isEnabled = true
            binding.fastOpera.firstImage.setImageResource(R.mipmap.an)
        }
        binding.fastOpera.firstPanel.setBackgroundResource(
            if (AppPreferences.isNightTheme)
                R.drawable.ln
            else
                R.drawable.lm
        )
    }


    fun setType(type: Int) {
        // Type 6 hides the quick-action row and type 5 shows the ad block only when ads are
        // enabled; any other value changes nothing.
        when(type) {
            6 -> {
                val rootView = binding.fastOpera.rootView
                rootView.visibility = GONE
            }
            5 -> {
                nativeAdView.visibility = if (AppConfig.enabled) VISIBLE else GONE
            }
        }
    }

    fun openMembership() {
        // bookId is passed as it stands and may be null.
        WebChargeActivity.Companion.showMembership(context, "app_reader", "0", bookId = bookId)
    }

    fun bindFastOperaClicks() {
        binding.fastOpera.apply {
            // The first panel adds the book to the library and the second opens the top-fans page
            // for the current book.
            firstPanel.setOnClickListener(::onAddToLibClick)
            secondPanel.setOnClickListener(::onTopFansClick)
        }
    }
}
