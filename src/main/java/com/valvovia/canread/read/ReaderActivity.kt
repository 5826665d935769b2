/*
 * Runs the book reader screen. It opens a Book passed in the launching Intent, builds either a
 * vertical-scroll or a slide-cover page view inside middleFrame, and hands paging, unlock, ad,
 * payment and library actions to ReaderViewModel and its shared ReadBookSource. onCreate reads the
 * extras, wires the click listeners and the chapter drawer, and starts many flow collectors.
 * onPostCreate then calls initBook to start loading chapters. Content comes back through the
 * ReadBookCallback methods (onGetFinalContent, onPageChange, onContentLoadFinish), which fill the
 * view, update the header texts and drive read-time tracking. onResume reapplies the text style
 * and rebuilds the page view if the page mode changed; onDestroy detaches the callback and
 * releases the ads.
 */
package com.valvovia.canread.read

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.canread.views.DownloadDialog
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.canread.widget.RegisterGuideDialog
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsBannerCallback
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.ui.ReadLimitCountdownDialog
import com.valvovia.readbook.ui.ReadLimitFreeBonusDialog
import com.valvovia.readbook.ui.ReadLimitFreeDialog
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.ReaderContentContract
import com.valvovia.readbook.ui.SlideCoverReadView
import com.valvovia.readbook.ui.VerticalReadView
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.user.LoginStorage
import com.valvovia.widget.dialog.ScrollGuideDialog
import com.valvovia.widget.dialog.SlideGuideDialog
import com.valvovia.yaread.R
import com.welbefen.util.ext.TimeFormatter
import com.valvovia.util.ToastUtil
import com.valvovia.canread.event.BookCollectEvent
import org.greenrobot.eventbus.EventBus
import com.valvovia.plugin.event.pixel.PixelEventBase
import app.account.AppPreferences
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.MainScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.util.Log
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import com.valvovia.util.getFormattedString
import com.valvovia.yaread.main.EntranceActivity
import device.notch.hasNotchScreen
import android.annotation.SuppressLint
import android.content.Intent
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.BarUtils
import com.valvovia.canread.net.AddBookEvent
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.readbook.ReadSettings
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.ui.ReadLimitSubscribeDialog
import com.valvovia.tracker.Trackers
import com.valvovia.util.SystemUiHelper
import com.valvovia.widget.dialog.ThemeGuideDialog
import com.valvovia.util.NotchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.view.Gravity
import com.valvovia.canread.net.AppLanguageSwitchPopupClick
import com.valvovia.canread.net.AppLanguageSwitchPopupShow
import com.valvovia.canread.net.ReadingEvent
import com.valvovia.canread.net.TaskCenterIntent
import com.valvovia.canread.net.TaskEntranceClickEvent
import com.valvovia.canread.net.service.NovelMallChapterTailConfigModel
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.plugin.pay.ClosePayEvent
import com.valvovia.readbook.model.TextChapter
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.canread.router.RouteManager
import app.language.LanguageHelper
import logger.SwLogger
import com.valvovia.canread.event.ChapterLockedEvent
import com.valvovia.canread.event.ReaderExitEvent
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageload.SvgaRequest
import com.blankj.utilcode.util.BrightnessUtils
import com.valvovia.canread.net.ChapterListClickEvent
import androidx.lifecycle.repeatOnLifecycle
import com.valvovia.util.setOnSafeClickListener
import com.welbefen.svgaplayer.SvgaAnimatorFactory
import com.welbefen.svgaplayer.util.SvgaUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import java.util.Locale
import android.view.WindowManager
import com.valvovia.canread.main.search.NovelSearchActivity
import com.valvovia.canread.net.ChapterReadingTimeEvent
import com.valvovia.canread.net.ReadingTimeEvent
import com.valvovia.canread.net.UnlockPaymentClickEvent
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.plugin.pay.PaymentReaderWay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import textlayout.TextPage
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.net.ChapterInfo
import com.valvovia.canread.net.ChapterListEvent
import com.valvovia.canread.net.ReadingColorClickEvent
import com.valvovia.canread.net.ReadingModeClickEvent
import com.valvovia.canread.net.ReadingPageReturnClickEvent
import com.welbefen.util.ext.dp2px
import com.welbefen.util.ext.loadDrawable
import androidx.core.content.ContextCompat
import com.valvovia.canread.helper.TitleBarHelper
import java.util.ArrayList
import android.content.Context
import com.valvovia.canread.event.LimitSubscribeEvent
import com.valvovia.canread.event.LoginStateEvent
import com.valvovia.canread.event.RechargeFinishEvent

/**
 * 阅读器 Activity。
 */
class ReaderActivity : BaseActivity<ActivityReaderBinding>(), ReaderViewCallBack,
    ReadBookSource.ReadBookCallback, ChapterClickListener, ReadConfigDialog.ReadConfigListener,
    BaseReadEndView.CallBack,
    ReadFlagRecommendView.ICallBack, GpBillingManager.PayCallback2,
    RecyclerVisibilityHelper.VisibleRangeListener, ReadChapterEndView.ICallBack {

    /**
     * Holds the Intent extra keys plus state shared by the whole process: lastBookId, originTop,
     * originBottom and the bonus-dialog flag outlive any one ReaderActivity, so a reader opened
     * later starts from the values the previous one left.
     */
    companion object {
        private const val CHANGE = "CHANGE"
        private const val CHAPTER_ID = "CHAPTER_ID"
        private const val CHNNEL = "CHNNEL"
        private const val MALL_ID = "mallId"
        private const val NOVEL = "NOVEL"
        private const val SHARE_UID = "share_uid"
        private const val SHOW_BATCH_UNLOCK = "autoShowBatchUnlock"
        private const val SOURCE = "SOURCE"
        const val SOURCE_TASK = "task"
        private const val TAB_ID = "tabId"
        private const val TAB_NAME = "tabName"
        /**
         * Set the first time the limit-subscribe dialog's type-1 path shows
         * ReadLimitFreeBonusDialog. For the rest of the process that path skips the bonus dialog
         * and goes straight to showLimitSubscribeDialog(0).
         */
        private var isLimitFreeBonusDialogShowed = false
        /**
         * Written in onCreate and onNewIntent. unlockByAdv falls back to it when it is given no
         * novel id.
         */
        var lastBookId: Long = 0

        /** The book open in the reader (the last one opened in this process), 0 before any. */
        fun getBookId(): Long = lastBookId
        /**
         * Hold the largest bottom and top system-bar insets fixStatusBar has seen, so a later
         * smaller inset (for example 0 once the bars are hidden) does not shrink the padding
         * already applied.
         */
        var originBottom = 0
        var originTop = 0
        /**
         * Only puts optional extras when they carry something. A negative chapterId is left out,
         * so initBook reads its -1 default; a blank shareUid and null tab or mall values are left
         * out, so onCreate uses its own fallbacks; CHANGE is written only when true.
         */
        @JvmStatic
        fun start(
            context: Context, novel: Book, source: String, chapterId: Long = -1,
            isChangeMode: Boolean = false, shareUid: String? = null, channel: String? = null,
            tabId: String? = null, mallId: String? = null, tabName: String? = null,
            autoShowBatchUnlock: Boolean = false
        ) {
            val intent = Intent(context, ReaderActivity::class.java)
            intent.putExtra(NOVEL, novel)
            intent.putExtra(SOURCE, source)
            intent.putExtra(CHNNEL, channel)
            intent.putExtra(SHOW_BATCH_UNLOCK, autoShowBatchUnlock)
            if (chapterId >= 0) {
                intent.putExtra(CHAPTER_ID, chapterId)
            }

            if (isChangeMode) {
                intent.putExtra(CHANGE, true)
            }

            if (!shareUid.isNullOrBlank()) {
                intent.putExtra(SHARE_UID, shareUid)
            }

            if (tabId != null) {
                intent.putExtra(TAB_ID, tabId)
            }

            if (mallId != null) {
                intent.putExtra(MALL_ID, mallId)
            }

            if (tabName != null) {
                intent.putExtra(TAB_NAME, tabName)
            }


            context.startActivity(intent)
        }
    }

    /**
     * Created on first use, with this activity as its listener. onAutoAddLibChange and
     * onAutoStatusChange call value, so they create the dialog even if it was never opened.
     */
    val readConfigDialog: Lazy<ReadConfigDialog> = lazy {
        ReadConfigDialog(this).also {
            it.setReadConfigDialogListener(this)
        }
    }

    // 是否为刘海屏
    private val isNotchScreen: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // Computed once, on first read, which happens inside fixStatusBar's inset listener once
        // insets are attached. It is true only from API 28 when the root insets report a display
        // cutout. NONE mode assumes main-thread access only.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window.decorView.rootWindowInsets?.displayCutout != null
    }
    /**
     * Assigned in onCreate after the early finish checks; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chapterAdapter: ChapterAdapter

    /**
     * Ids of chapters onPageChange has already handled, so the auto-add-to-library check runs once
     * per chapter. onNewIntent does not reset it, so it spans every book this instance shows.
     */
    private val readChapterIds = ArrayList<Long>(1)
    lateinit var novel: Book
    /**
     * True while the menu bars are showing. showActionMenu toggles it; scrolling and chapter
     * clicks clear it; the CHANGE extra starts it as true.
     */
    var isShowBars = false
    /**
     * The page view currently in middleFrame. changeScrollType replaces it; it stays null until
     * onCreate calls changeScrollType.
     */
    var readView: ReaderContentContract? = null

    /**
     * Shown by onBackPressed when reading has moved past the start chapter and the book is not yet
     * in the library.
     */
    private val addToLibDialog = lazy {
        AddToLibDialog(
            this, getString(R.string.ac), getString(R.string.a9)
        )
    }

    /**
     * The third callback runs after a successful batch unlock. It drops the cached current chapter
     * so it reloads, refreshes the chapter list, requests the task bonus and, if auto-add is on,
     * adds the book to the library with the wait-free source.
     */
    private val downloadDialog: DownloadDialog by lazy(LazyThreadSafetyMode.NONE) {
        DownloadDialog(
            this, lifecycleScope, {
                showLoad()
            }, {
                closeLoad()
            }, {
                // A currentChapterId of 0 means no page has been seen and batchUnlock has not run,
                // so nothing is removed.
                currentChapterId.takeIf { it != 0L }?.let { readBookSource.removeChapterById(it, true) }
                viewModel.refreshChapterList(novel)

                viewModel.requestTaskBonus()
                if (readBookSource.isAutoAddLib()) {
                    viewModel.add2Lib(novel, "10", "auto_add_wait_free", {
                        novel.isCollect = 1
                        ToastUtil.showToast(R.string.mb)
                        mViewBinding.image.visibility = View.GONE
                    })
                }

            }, readBookSource
        )
    }

    var isAutoUnlockEnable = false
    /**
     * Set by onNewIntent; onBackPressed then opens search instead of leaving the screen.
     */
    private var isFromNewIntent = false
    private var beginTime: Long = 0
    /**
     * The chapter on screen, taken from each page in onPageChange and from batchUnlock. Download,
     * rate-us, urge and read reports all use it.
     */
    private var currentChapterId: Long = 0L
    /**
     * Either "forward" or "backward". The R.id.pa click flips it and saves it with
     * setChapterListOrder; refreshMenu reads it to restore the reversed look.
     */
    private var order: String = "forward"

    var registerGuideDialog: RegisterGuideDialog? = null
    /**
     * The chapter index given to startInterAd; dismissInterAd removes that chapter so it loads
     * again after the ad.
     */
    private var startInterAdChapterIndex: Int? = null
    internal val viewModel: ReaderViewModel by viewModels()

    /**
     * 是否需要重新排版
     */
    private var isChangeText = false
    /**
     * Counts banner retries since the last reset; the retry callback stops scheduling once the
     * count passes 6.
     */
    var showBannerTryTimes = 0
    /**
     * Makes onEndViewShow send its tracking and rate-us prompt only once per arrival at the end
     * view; onPageChange clears it when a normal page shows.
     */
    private var isLastEnd = false
    /**
     * Keeps the wishlist pixel in onPageChange to one send per activity instance.
     */
    private var isSendedAddToWishlist = false
    /**
     * The recommendation dialog is shown at most once. A later back press on that path does
     * nothing here, since the dialog's own listeners call finish.
     */
    private var hasShowBackDialog = false
    /**
     * ReadingEvent is sent only on the first onContentLoadFinish of this instance.
     */
    private var isTrackedOpenFinish = false

    private var source: String = ""
    private var shareUid: String = ""
    private var channel: String = ""
    // Channels for which the register guide may be shown
    private val sourcesList: Array<String> = arrayOf(
        "infomercial",
        "freya",
        "yfkadvertisement"
    )

    /**
     * The lambda gets a type from the dialog. Only type 1 acts: if check2ShowLimitOfferDialog
     * shows nothing, the bonus dialog is shown once per process, and after that the subscribe
     * dialog opens with limit type 0.
     */
    val limitSubscribeDialog = lazy {
        LimitSubscribeDialog(this@ReaderActivity, readBookSource, lifecycleScope, { type: Int ->
            if (type == 1 && !check2ShowLimitOfferDialog()) {
                if (isLimitFreeBonusDialogShowed) {
                    showLimitSubscribeDialog(0)
                } else {
                    isLimitFreeBonusDialogShowed = true
                    ReadLimitFreeBonusDialog(this@ReaderActivity) {
                        showLimitSubscribeDialog(0)
                    }.show()
                }
            }
        })
    }

    /**
     * Starts at -1 so the first inset pass in fixStatusBar always applies the padding.
     */
    private var mLastFixTop = -1
    /**
     * Shown to VIP users who tap the hide-ad icon in check2ShowBannerAd.
     */
    private val hideAdDialog = lazy {
        HideAdDialog(
            this, getString(R.string.ae), getString(R.string.af), getString(R.string.br), getString(R.string.dj)
        )
    }

    /**
     * The first lambda schedules another banner check five minutes later; the second resets the
     * retry counter. Example: after six scheduled retries with no reset, the seventh call
     * schedules nothing.
     */
    private val adsBannerCallback = lazy {
        AdsBannerCallback(
            mViewBinding.flAd,
            null,
            null,
            {
                if (++showBannerTryTimes <= 6) { //最多请求6次
                    // MainScope is not tied to this activity's lifecycle; check2ShowBannerAd
                    // returns early once isDestroyed is true, so a late retry does nothing.
                    MainScope().launch {
                        delay(300000L)
                        check2ShowBannerAd()
                    }
                }
            },
            {
                showBannerTryTimes = 0
            }
        )
    }

    // 是否不在结束页
    private var isNotEndView = true

    // 阅读广告管理器
    val adManager = ReadingAdManager(this)

    /**
     * Marks the book collected locally, hides the add button, and posts BookCollectEvent, which
     * this activity's own subscriber also receives to repaint the page view.
     */
    private fun addToLibAction(activity: ReaderActivity) {
        activity.novel.isCollect = 1
        activity.mViewBinding.image.visibility = View.GONE
        ToastUtil.showToast(R.string.ca)
        EventBus.getDefault().post(BookCollectEvent(activity.novel.mId, true))
    }

    /**
     * Picks the view type from isPageModelDefault and adds it to middleFrame. It only adds, so
     * callers that rebuild (fetchTextStyle, config type 4) clear middleFrame first.
     */
    private fun changeScrollType() {
        val view: ReaderContentContract = if (AppPreferences.isPageModelDefault) {
            VerticalReadView(this)
        } else {
            SlideCoverReadView(this)
        }
        readView = view
        mViewBinding.middleFrame.addView(view as View)
        // Show slide guide dialog (only for SlideCoverReadView)
        if (view is SlideCoverReadView && !AppPreferences.consumePageGuideShown()) {
            // Locks the drawer closed while the slide guide is up, so a horizontal swipe cannot
            // open the chapter list; the dismiss listener unlocks it.
            mViewBinding.contentDrawer.setDrawerLockMode(
                androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
            val dialog = SlideGuideDialog(this)
            dialog.setOnDismissListener {
                // Re-enable drawer swipe after guide dismissed
                mViewBinding.contentDrawer.setDrawerLockMode(
                    androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNDEFINED
                )
            }
            dialog.show()
        }
    }

    /**
     * Decides banner visibility. Without limit-free support, the loginFlow value decides. With it,
     * a non-VIP user always sees the banner and hasShowReaderBanner is set true, while a VIP user
     * sees it only if that flag was already set.
     */
    internal fun check2ShowBannerAd() {
        if (isDestroyed) {
            return
        }
        // Starting value used when limit-free support is off.
        var isShow = AppConfig.loginFlow.value
        var userVip = false
        if (AppConfig.isLimitFreeSupported()) {
            isShow = true
            if (LoginStorage.userVipFlow.value) {
                userVip = true
                isShow = AppPreferences.hasShowReaderBanner
            } else {
                AppPreferences.hasShowReaderBanner = true
            }
        }
        // The banner is only requested when it will be shown; the container and hide icon follow
        // the same flag.
        if (isShow) AdsProxy.loadBannerAd(this@ReaderActivity, "reader", callback = adsBannerCallback.value)
        mViewBinding.flAd.visibility = if (isShow) View.VISIBLE else View.GONE
        mViewBinding.ivHideAd.visibility = if (isShow) View.VISIBLE else View.GONE

        // userVip can only be true when limit-free support is on, so the other icon is used
        // whenever it is off.
        mViewBinding.ivHideAd.setImageResource(if (userVip) R.mipmap.er else R.mipmap.eq)

        // The listener captures this call's userVip, so each check2ShowBannerAd call replaces it
        // with the current VIP state.
        mViewBinding.ivHideAd.setOnClickListener {
            // Support can change between the check and the tap, so it is read again here. Off
            // opens the no-ads page; VIP opens the hide-ad dialog; anyone else goes to membership
            // with this book id.
            if (!AppConfig.isLimitFreeSupported()) {
                WebChargeActivity.showNoAds(this, "app_reader", "1")
                return@setOnClickListener
            }
            // 开通会员展示去广告弹窗
            if (userVip) {
                hideAdDialog.value.show()
                return@setOnClickListener
            }
            WebChargeActivity.showMembership(this, "app_reader", "0", null, novel.mId)
        }
    }

    /**
     * Chains the first-time scroll guide and the limit-free dialog; initBook runs this after the
     * view model's init callback.
     */
    private fun check2ShowDialog() {
        check2ShowGuidDialog {
            check2ShowLimitFreeDialog()
        }
    }

    /**
     * When consumeGuideShown reports false, onNext waits until ScrollGuideDialog's callback (which
     * also marks the guide pixel); otherwise it runs at once.
     */
    private fun check2ShowGuidDialog(onNext: () -> Unit) {
        if (!AppPreferences.consumeGuideShown()) {
            ScrollGuideDialog(this) {
                PixelEventBase.markGuideShown(novel.mId)
                onNext()
            }.show()
            return
        }
        onNext()
    }

    /**
     * Shown only while ReadBookSource reports the free countdown as active.
     */
    private fun check2ShowLimitFreeDialog() {
        if (readBookSource.isFreeCountdownActive()) {
            ReadLimitFreeDialog(this).show()
        }
    }

    /**
     * 检查并展示章节限免购买弹窗。
     * 返回 true 表示已展示。
     */
    private fun check2ShowLimitOfferDialog(): Boolean {
        // Each step returns false when it fails: no payment config yet, retentionPop not true, an
        // offer already shown today, or no subscription with subType 1 and subMode 2.
        val cfg = viewModel.getPaymentReaderModeFlow().value ?: return false
        if (cfg.retentionPop != true) return false
        val lastTimeout = AppPreferences.lastLimitOfferTimeout
        // 0 means the offer was never shown. Example: a timestamp saved earlier today returns
        // false; one from yesterday continues.
        if (lastTimeout > 0 && TimeFormatter.isSameDay(lastTimeout)) return false
        val sub = cfg.subscription
            ?.firstOrNull { it.subType == 1 && it.subMode == 2 } // auto-renewing subscription
            ?: return false
        val timeoutMs = System.currentTimeMillis()
        // Saved before the dialog shows, so any later call on the same day returns false even if
        // the user closes the dialog at once.
        AppPreferences.lastLimitOfferTimeout = timeoutMs
        // The first callback opens the subscribe dialog with type 1; the second shows the bonus
        // dialog and then the subscribe dialog with type 0.
        ReadLimitCountdownDialog(
            this,
            sub,
            timeoutMs,
            { showLimitSubscribeDialog(1) },
            {
                ReadLimitFreeBonusDialog(this) {
                    showLimitSubscribeDialog(0)
                }.show()
            }
        ).show()
        return true
    }

    /**
     * Adds the book with source "3". On success it marks the book, runs function, shows a toast
     * and posts BookCollectEvent; no failure callback is passed.
     */
    internal fun collectBook(book: Book, function: () -> Unit) {
        viewModel.add2Lib(book, "3", "add_user", {
            book.isCollect = 1
            function()
            ToastUtil.showToast(R.string.ca)
            EventBus.getDefault().post(BookCollectEvent(book.mId, true))
        }, null)
    }

    /**
     * Owned by the view model, so it outlives activity recreation; this activity sets itself as
     * its callback in onCreate.
     */
    internal val readBookSource: ReadBookSource
        get() = viewModel.readBookSource

    private fun getReadTimeTracker() = viewModel.readTimeTracker

    /**
     * themeModel 3 selects one icon, every other value the other.
     */
    internal fun getThemeDisableIcon(): Int {
        return if (AppPreferences.themeModel == 3) R.mipmap.gl else R.mipmap.ft
    }

    /**
     * Called from every onResume; once the rank info is refreshed, the page view repaints.
     */
    private fun fetchRankFans() {
        viewModel.refreshRankInfo(novel.mId) {
            notifyDataSetChange()
        }
    }

    /**
     * Runs on every onResume. If ad pages exist, recommend content is cleared and chapters reload
     * with loading shown. The page view is rebuilt only when its type no longer matches
     * isPageModelDefault.
     */
    private fun fetchTextStyle() {
        if (readBookSource.hasAdPage()) {
            readView?.showRecommendContent(arrayListOf(), null)
            showLoad()
            isChangeText = true
            readBookSource.reloadChapters(true)
        }
        // The existing view already matches the saved page mode, so no rebuild is needed.
        if (readView != null && readView is VerticalReadView && AppPreferences.isPageModelDefault) {
            return
        }
        if (readView != null && readView is SlideCoverReadView && !AppPreferences.isPageModelDefault) {
            return
        }
        // Rebuild path: replace the view and reload chapters without reloading content.
        mViewBinding.middleFrame.removeAllViews()
        changeScrollType()
        updateBookThemeStyle(true, false)
    }

    /**
     * Pads the layout from system-bar insets. On a notch screen the top padding is the largest top
     * inset seen; elsewhere constraintRoot gets a fixed 6 px while sideLinear gets the real top.
     * Bottom padding always uses the largest bottom inset seen.
     */
    private fun fixStatusBar() {
        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.systemBars()).top
            } else {
                @Suppress("DEPRECATION") insets.systemWindowInsetTop
            }
            val statusTop: Int
            // Example on a notch screen: a first pass with top 90 sets originTop and pads 90. A
            // later pass with top 0 yields statusTop 90, top1 90, equal to mLastFixTop, so nothing
            // changes.
            val top1 = if (isNotchScreen) {
                statusTop = if (top > originTop) {
                    originTop = top
                    top
                } else {
                    originTop
                }
                statusTop
            } else {
                statusTop = top
                6
            }
            // On a screen without a notch top1 is always 6, so after the first pass with a
            // positive top this block never runs again.
            if (mLastFixTop != top1 && statusTop > 0) {
                mLastFixTop = top1
                mViewBinding.constraintRoot.setPadding(0, top1, 0, 0)

                mViewBinding.sideLinear.setPadding(0, statusTop, 0, 0)

                // The bottom inset is read only inside this block, so the bottom padding updates
                // only when the top value changes.
                val fitsBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insets.getInsets(WindowInsets.Type.systemBars()).bottom
                } else {
                    @Suppress("DEPRECATION") insets.systemWindowInsetBottom
                }
                // Example: bottom insets 48 and then 0 keep 48, so the top bar and chapter list do
                // not jump when the navigation bar hides.
                val bottom = if (fitsBottom > originBottom) {
                    originBottom = fitsBottom
                    fitsBottom
                } else {
                    originBottom
                }
                mViewBinding.topLinear.setPadding(0, 0, 0, bottom)

                // The margin is set only for MarginLayoutParams; the params are assigned back so
                // the new margin takes effect in the next layout.
                val recyclerLayoutParams = mViewBinding.menuBinding.recyclerView.layoutParams as ViewGroup.LayoutParams
                if (recyclerLayoutParams is ViewGroup.MarginLayoutParams) {
                    recyclerLayoutParams.bottomMargin = bottom
                }
                mViewBinding.menuBinding.recyclerView.layoutParams = recyclerLayoutParams
            }
            // Consuming the insets stops child views from applying them a second time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets.CONSUMED
            } else {
                insets.consumeSystemWindowInsets()
            }
        }
    }

    /**
     * Loads the batch-unlock info for this book, starting at chapter id 0, inside the lifecycle
     * scope.
     */
    private fun initBatchUnlockView() {
        lifecycleScope.launch {
            downloadDialog.batchUnlockInfo(novel.mId, 0L)
        }
    }

    /**
     * Shows loading and starts loading the book. It is called from onPostCreate and onNewIntent,
     * and reads its extras from the activity's current intent.
     */
    private fun initBook() {
        mViewBinding.loadingView.visibility = View.VISIBLE
        // -1 means no chapter was given; view model initBook receives it as it is.
        val cid = intent?.getLongExtra(CHAPTER_ID, -1L) ?: -1L
        val autoShowBatchUnlock = intent?.getBooleanExtra(SHOW_BATCH_UNLOCK,false) ?: false
        viewModel.initBook(novel, cid) {
            if (autoShowBatchUnlock) {
                // The flag is cleared in the intent before acting, so a later initBook reading the
                // same intent does not open the batch unlock a second time.
                intent?.putExtra(SHOW_BATCH_UNLOCK,false)
                onClick(mViewBinding.imageTop)
            }
            check2ShowDialog()
        }
        beginTime = System.currentTimeMillis()
    }

    private fun observeDownload() {
        // Null values are skipped, which matches the state clearLiveData leaves behind.
        ChapterDataFetcher.progress.observe(this) { progress ->
            if (progress == null) return@observe
            Log.e("123456", "show, ${progress.chapterId}")
            mViewBinding.downProgress.visibility = View.VISIBLE
            mViewBinding.downProgress.totalChapters = progress.totalSize
            mViewBinding.downProgress.downloadingChapters = progress.currentSize
        }

        // A finished download hides the progress bar. A completed run reports its chapter range
        // unless it started from the detail screen; anything else shows a failure toast.
        ChapterDataFetcher.chapterListResult.observe(this) { result ->
            if (result == null) return@observe
            Log.e("123456", "dismiss")
            mViewBinding.downProgress.visibility = View.GONE
            if (result.isDone) {
                if (!result.isFromDetail) {
                    ToastUtil.showToast(
                        this.getFormattedString(R.string.eh, result.startIndex, result.endIndex)
                    )
                }
            } else {
                ToastUtil.showToast(R.string.ef)
            }
            // Cleared after handling, so the result is not delivered again to a later observer.
            ChapterDataFetcher.clearLiveData()
        }
    }

    /**
     * Seeds noticeShown from the current member value and then mirrors every emission; expiry
     * updates go to LimitFreeDurationCollector.
     */
    private fun observeLimitFreeStats() {
        readBookSource.noticeShown = AppConfig.memberFlow.value
        lifecycleScope.launch{
            AppConfig.memberFlow.collect {
                readBookSource.noticeShown = it
            }
        }
        lifecycleScope.launch{
            AppConfig.expiryFlow.collect(LimitFreeDurationCollector(this@ReaderActivity))
        }
    }

    private fun observeShowBannerAd() {
        // Skips the first VIP state and re-checks the banner on every later change.
        MainScope().launch {
            // This collector runs on MainScope, outside the activity lifecycle, unlike the
            // loginFlow collector below.
            observeShowBannerFlow(Ref.BooleanRef().apply { element = true })
        }
        // The config's reader-banner switch checks the banner at once and on every change.
        lifecycleScope.launch { AppConfig.loginFlow.collect(ShowBannerAdCollector(this@ReaderActivity)) }
    }

    private fun observeShowInterstitialAd() {
        lifecycleScope.launch {
            AppConfig.limitFreeFlow.collect {
            }
        }
    }
    /**
     * Mirrors the live EntranceActivity's unlock config into delayUnlockConfig.
     */
    private fun observeWaiterUnlockConfig() {
        lifecycleScope.launch{
            // If no EntranceActivity instance exists, the safe call yields null, the coroutine
            // ends, and delayUnlockConfig keeps its value.
            EntranceActivity.instance?.get()?.unlockConfigFlow?.collect {
                readBookSource.delayUnlockConfig = it
            }
        }
    }

    private fun observeWelfareStats() {
        // Seeded from the current value, then kept in step with every emission.
        readBookSource.chapterStarted = LoginStorage.welfareFlow.value
        lifecycleScope.launch{
            LoginStorage.welfareFlow.collect {
                readBookSource.chapterStarted = it
            }
        }
    }

    override fun endAnimation() {}

    /**
     * registerGuideDialog exists only when onCreate matched the channel and shouldShowGuide
     * passed; otherwise this does nothing.
     */
    override fun everyTimeShowLock() {
        registerGuideDialog?.show()
    }

    override fun goWelfare() {
        WebActivity.goWelfare(this, "app_reader")
    }

    override fun goLimitFree() {
        WebActivity.goLimitFree(this, "app_reader")
    }

    /**
     * A null type lets the limit type be worked out from prices. If no payment config has loaded
     * yet, the dialog shows first and is refilled once fetchPaymentReaderData returns.
     */
    private fun showLimitSubscribeDialog(type: Int? = null) {
        // The second element of chapterIndexFlow's current pair.
        val payType = viewModel.chapterIndexFlow.value.second
        val freeChapter =
            readBookSource.chapterList?.firstOrNull { it.unlock == 0 }
        limitSubscribeDialog.value.run {
            paymentReaderMode = viewModel.getPaymentReaderModeFlow().value
            novel = this@ReaderActivity.novel
            chapter = freeChapter
            // Example: payType 30 and a free chapter priced 50 gives 1; payType 30 with no free
            // chapter compares against 0 and gives 0.
            limitType =
                type ?: if (payType < (freeChapter?.price
                        ?: 0)
                ) 1 else 0
            // The dialog gets rightFrame's current height as its bottom margin.
            showWithBottomMargin(mViewBinding.rightFrame.height)
            if (viewModel.getPaymentReaderModeFlow().value == null) {
                viewModel.fetchPaymentReaderData {
                    this.paymentReaderMode = viewModel.getPaymentReaderModeFlow().value
                    this.refreshContentView()
                }
            }
        }
    }

    /**
     * Opens the charge page as a dialog-style activity with source "read_lock" and the locked
     * chapter id as text.
     */
    override fun goTopup(chapterId: Long) {
        WebDialogActivity.showCharge(
            this,
            novel.mId,
            "read_lock",
            "1",
            chapterId.toString()
        )

    }

    /**
     * Tracks the click with the book's current collect state, then adds with "add_user". On
     * success the book is marked and the bars are redrawn from the current isShowBars.
     */
    override fun addToLib(callback: () -> Unit, from: String) {
        Trackers.sendTrackData(AddBookEvent(novel.mId.toString(), novel.isCollect, from))
        viewModel.add2Lib(novel, from, "add_user", { addToLibAction(this); showOrHideBars() }, callback)
    }

    override suspend fun allAddToLib(datas: List<Book>, from: String): Boolean {
        return viewModel.addAll2Lib(datas, from)
    }

    /**
     * Sends 1 or 0 to the server. Only result code 0 applies the new page-turn setting locally and
     * repaints; the loading indicator covers the whole call.
     */
    override fun applyUnlockStatus(isOpen: Boolean) {
        lifecycleScope.launch {
            showLoad()
            if (viewModel.applyUnlockStatus(if (isOpen) 1 else 0) == 0) {
                readBookSource.pageTurnEnabled = isOpen
                notifyDataSetChange()
            }
            closeLoad()
        }
    }

    /**
     * Draws the overlay from isShowBars. When shown, the add-to-library icon appears only for an
     * uncollected book outside the end view, the navigation area only outside the end view, and
     * the system navigation bar follows it. When hidden, the system UI and every bar are hidden.
     */
    internal fun showOrHideBars() {
        if (isShowBars) {
            mViewBinding.apply {
                image.visibility =
                    if (isNotEndView) View.GONE else View.VISIBLE
                ivTopUp.visibility =
                    if (isNotEndView) View.GONE else View.VISIBLE
                sideLinear.visibility = View.VISIBLE
                flNavigation.visibility = if (isNotEndView) View.VISIBLE else View.GONE
                image.visibility =
                    if (novel.isCollect != 1 && isNotEndView) View.VISIBLE else View.GONE
                // Dark status-bar icons in day themes, light ones in the night theme.
                NotchUtils.with(this@ReaderActivity).statusBarDarkFont(!AppPreferences.isNightTheme).init()
                // The theme-guide check runs only when the navigation area is actually visible.
                if (flNavigation.visibility == View.VISIBLE) {
                    reqCheckIsShowGuide()
                    if (BarUtils.isSupportNavBar()) {
                        BarUtils.setNavBarVisibility(this@ReaderActivity, true)
                    }
                } else {
                    if (BarUtils.isSupportNavBar()) {
                        BarUtils.setNavBarVisibility(this@ReaderActivity, false)
                    }
                }
            }
        } else {
            // Hides the system bars along with every overlay view.
            SystemUiHelper.hideSystemUi(window)
            mViewBinding.sideLinear.visibility = View.GONE
            mViewBinding.flNavigation.visibility = View.GONE
            mViewBinding.image.visibility = View.GONE
            mViewBinding.image.visibility = View.GONE
            mViewBinding.ivTopUp.visibility = View.GONE
        }
    }

    /**
     * Called by the page view as it enters or leaves the end view.
     */
    override fun isEndViewChapter(isEndTextPage: Boolean) {
        this.isNotEndView = !isEndTextPage
        // Locking the drawer on the end view stops a swipe there from opening the chapter list.
        mViewBinding.contentDrawer.setDrawerLockMode(if (isNotEndView) DrawerLayout.LOCK_MODE_UNDEFINED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Leaving the end view resets paging; entering it only refreshes the layout.
        if (isNotEndView) readView?.resetPaging() else readView?.refreshLayout()
    }

    override fun isUseEventBus() = true

    /**
     * Until isAlreadyShowGuideMode is set, this observes the chapter-tail data. The first emission
     * sets the flag, and a value of 1 opens the theme guide. The observer stays registered for the
     * activity's life.
     */
    private fun reqCheckIsShowGuide() {
        if (AppPreferences.isAlreadyShowGuideMode.not()) {
            viewModel.getChapterTailLiveData().observe(this) {
                AppPreferences.isAlreadyShowGuideMode = true
                if (it == 1) {
                    val themeDialog = ThemeGuideDialog(this)
                    themeDialog.show()
                }

            }
        }
    }

    /**
     * Picks one of four icons from two conditions: whether themeModel is 3, and whether the
     * default page mode is on.
     */
    private fun updateTopUp(){
        mViewBinding.ivTopUp.setImageResource(
            when (AppPreferences.themeModel) {
                3 -> when (AppPreferences.isPageModelDefault) {
                    true -> R.mipmap.hd
                    else -> R.mipmap.gw
                }
                else -> when (AppPreferences.isPageModelDefault) {
                    true -> R.mipmap.gg
                    else -> R.mipmap.g2
                }
            }
        )
    }

    /**
     * Always pushes the saved font size and typeface to ReadSettings. Chapters reload only when
     * invalidate is true, with loadContent passed through to reloadChapters.
     */
    private fun updateBookThemeStyle(invalidate: Boolean, loadContent: Boolean) {
        this.let {
            ReadSettings.setTextSize(AppPreferences.fontPixelSize)
            ReadSettings.setTextTypeface(AppPreferences.typeface)
            if (invalidate) {
                readBookSource.reloadChapters(loadContent)
            }
        }
    }

    override fun isAdapterThemeStyle(): Boolean = true

    /**
     * Clears the view and drops the chapter recorded by startInterAd so it loads again; with no
     * view, nothing happens.
     */
    fun dismissInterAd() {
        readView?.run {
            this.clearContent()
            readBookSource.removeChapterAt(startInterAdChapterIndex)
        }
    }

    /**
     * Records the chapter and opens the download dialog in mode 3, passing the wait-free flag. The
     * source's chapter title is used, or the chapter's own title when the source has none.
     */
    override fun batchUnlock(chapter: Chapter, autoUnlock: Boolean) {
        currentChapterId = chapter.chapterId
        downloadDialog.refreshShow(
            novel,
            readBookSource.findUnlockedChapterId(currentChapterId),
            readBookSource.findChapterTitle(currentChapterId) ?: chapter.title,
            readBookSource.chapterList,
            3,
            chapter.isWaitFree == 1
        )
    }

    /**
     * Only the slide-cover view turns pages here; the vertical view ignores the request.
     */
    override fun changeToNextOrPrev(isNext: Boolean) {
        if (readView is SlideCoverReadView) {
            (readView as? SlideCoverReadView)?.setCurrentPage(isNext)
        }
    }

    /**
     * Moves the source back to the given chapter, then reloads the chapter list.
     */
    override fun notifyChapterList(chapterId: Long, isCountDownFinish: Boolean) {
        readBookSource.resetToChapter(chapterId)
        viewModel.refreshChapterList(novel)
    }

    override fun dismissPayLoading() {
        closeLoad()
    }

    /**
     * Repaints through the page view; does nothing before the view exists.
     */
    override fun notifyDataSetChange() {
        readView?.notifyDataSetChange()
    }

    /**
     * Falls back to the open book when none is given, and to an empty list when the view model
     * returns null.
     */
    override suspend fun fetchFlagRecommendBooks(isRefresh: Boolean, book: Book?): List<Book> {
        return viewModel.fetchRecommendChapterEndBooks(isRefresh, book ?: novel) ?: emptyList()
    }

    /**
     * Same fallbacks as above, returned as a mutable list.
     */
    override suspend fun fetchRecommendBooks(book: Book?): MutableList<Book> {
        return viewModel.fetchRecommendBooks(book ?: novel)?.toMutableList() ?: mutableListOf()
    }

    /**
     * Clears the reading-shown preference that onResume sets.
     */
    override fun finish() {
        AppPreferences.isReadingShow = false
        super.finish()
    }

    /**
     * Shows loading, tracks the click unless this is the first recommendation, then fetches and
     * binds the book's first chapter. If the fetch returns null, nothing is bound.
     */
    @SuppressLint("SetTextI18n")
    override fun loadRecommendFirstChapter(book: Book, isFirst: Boolean) {
        readView?.showLoading()
        if (!isFirst) {
            viewModel.trackFinalChapterClick(book.mId, book.mId.toString())
        }
        lifecycleScope.launch {
            viewModel.getRecommendBookFirstChapter(book)?.let {
                withContext(Dispatchers.Main) {
                    bindRecommendFirstChapter(book, it, it)
                }
            }
        }
    }

    /**
     * Every result is also handed to the register guide dialog when one exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        registerGuideDialog?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Keeps the config dialog's auto-add switch in step with the source.
     */
    override fun onAutoAddLibChange(isOpen: Boolean) {
        readConfigDialog.value.setAutoAddLib(isOpen)
    }


    /**
     * Like applyUnlockStatus, but a failed request reverts the dialog switch. Example: turning it
     * on and getting a nonzero code calls setAutoStatus(false).
     */
    override fun onAutoStatusChange(isOpen: Boolean) {
        launch {
            showLoad()
            val code = viewModel.applyUnlockStatus(if (isOpen) 1 else 0)
            closeLoad()
            if (code == 0) {
                readBookSource.pageTurnEnabled = isOpen
                notifyDataSetChange()
            } else {
                readConfigDialog.value.setAutoStatus(!isOpen)
            }
        }
    }

    /**
     * Runs when a chapter's content is ready: hides loading, may toast the unlocked chapter, and
     * clears the current chapter's update mark.
     */
    override fun onContentLoadFinish(textChapter: TextChapter?) {

        launch {
            mViewBinding.loadingView.visibility = View.GONE
            textChapter?.unlockChapterTitle?.let {
                if (it.isNotEmpty()) {
                    // The unlock toast is shown only for books whose waitTime is 0.
                    if (novel.waitTime == 0L) {
                        ToastUtil.showToast(getString(R.string.q4, it))
                    }
                }
            }
            // The current chapter is looked up by durChapterIndex; if the index is out of range,
            // the mark, adapter refresh and open tracking are all skipped.
            readBookSource.chapterList?.getOrNull(readBookSource.durChapterIndex)?.run {
                isUpdate = 0
                chapterAdapter?.notifyDataSetChanged()
                // The open event carries the source, share uid and the tab and mall extras from
                // the launching intent, with empty strings for missing values.
                if (!isTrackedOpenFinish) {
                    isTrackedOpenFinish = true
                    Trackers.sendTrackData(
                        ReadingEvent(
                            novel.mId.toString(), chapterId.toString(),
                            source, shareUid, intent.getStringExtra(TAB_NAME) ?: "",
                            intent.getStringExtra(TAB_ID) ?: "", intent.getStringExtra(MALL_ID) ?: ""
                        )
                    )
                }

            }

        }
    }

    /**
     * Scrolling the content hides the bars, but only if they were showing.
     */
    override fun onContentScroll() {
        if (isShowBars) {
            isShowBars = false
            showOrHideBars()
        }
    }

    /**
     * Dispatches overlay and menu clicks by view id.
     */
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.m1 -> {
                val chapter = readBookSource.getCurrentChapter()
                if (chapter != null) {
                    // Opens the download dialog in mode 2 for the current chapter. The title
                    // lookup uses currentChapterId, falling back to the chapter's own title.
                    downloadDialog.refreshShow(
                        novel, readBookSource.findUnlockedChapterId(chapter.chapterId),
                        readBookSource.findChapterTitle(currentChapterId) ?: chapter.title,
                        readBookSource.chapterList, 2
                    )
                }
            }

            R.id.a9w -> {
                readConfigDialog.value.show()
            }

            // Switching from night restores lastThemeModel; switching from any other theme writes
            // 3. The old and new names are read on either side of the write so the config change
            // can track both.
            R.id.a85 -> {
                val isNight = AppPreferences.isNightTheme
                val oldTheme = if (isNight) "night" else "day"
                AppPreferences.themeModel = (if (AppPreferences.isNightTheme) AppPreferences.lastThemeModel else 3)
                val newTheme = if (AppPreferences.isNightTheme) "night" else "day"
                sendUpdateThemeStyle()
                onReadConfigChange(3, oldTheme, newTheme)
                readBookSource.reloadChapters(false)
            }

            R.id.a_r -> {
                RouteManager.openBookDetail(this, novel.mId)
            }

            // Opens the chapter drawer, then about 500 ms later scrolls the list to the reading
            // position on the main thread, after the drawer has started opening.
            R.id.a9s -> {
                mViewBinding.contentDrawer.openDrawer(Gravity.START)
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(500)
                    lifecycleScope.launch(Dispatchers.Main) {
                        scrollToReadPosition()
                    }
                }
            }

            R.id.sb -> {
                WebActivity.goRewards(this,"app_reader")
                Trackers.sendTrackData(TaskCenterIntent(from = 2))
            }

            // The same path as the add-to-library callback, with source "3" and an empty callback.
            R.id.ax -> {
                addToLib({}, "3")
            }

            R.id.mj -> {
                // The current chapter is only looked up when the chapter list has entries
                val chapter = if (!readBookSource.chapterList.isNullOrEmpty()) {
                    readBookSource.chapterList?.getOrNull(readBookSource.durChapterIndex)
                } else {
                    null
                }
                // Passes nulls when the chapter list is empty or durChapterIndex is out of range.
                FeedbackActivity.start(this, chapter?.bookId, chapter?.chapterId)
            }

            // Flips the list order and mirrors the arrow by flipping scaleY.
            R.id.pa -> {
                when (order) {
                    "forward" -> {
                        mViewBinding.menuBinding.imageView.scaleY = -1f
                        order = "backward"
                    }
                    "backward" -> {
                        mViewBinding.menuBinding.imageView.scaleY = 1f
                        order = "forward"
                    }
                }
                // Saved so refreshMenu and later sessions read the same order.
                AppPreferences.setChapterListOrder(order)
                // Calls the adapter's clearChapters, then scrolls the list back to its first row.
                chapterAdapter?.clearChapters()
                mViewBinding.menuBinding.recyclerView.smoothScrollToPosition(0)
            }

            R.id.a0k -> {
                WebActivity.goRewards(this,"app_reader")
                Trackers.sendTrackData(TaskEntranceClickEvent("reading"))
            }
        }
    }

    /**
     * Closes the bars and drawer first. Returns false for the chapter already open, and for a
     * locked chapter when the user is a member (posting ChapterLockedEvent). Otherwise it shows
     * loading, resets paging, moves the reading index and returns true.
     */
    override fun onBookChapterClick(chapter: Chapter): Boolean {
        isShowBars = false
        showOrHideBars()
        mViewBinding.contentDrawer.closeDrawers()
        if (chapter.index == readBookSource.durChapterIndex) {
            return false
        }
        if (AppConfig.isMember() && chapter.isContentLock) {
            EventBus.getDefault().post(ChapterLockedEvent())
            return false
        }
        mViewBinding.loadingView.visibility = View.VISIBLE
        readView?.resetPaging()
        viewModel.updateReadingIndex(chapter.index)
        return true
    }

    /**
     * Reloads both the chapter list and the unlock status after a chapter's status changes.
     */
    override fun onChapterStatusChange() {
        viewModel.refreshChapterList(novel)
        viewModel.fetchUnlockStatus(novel.mId)
    }

    /**
     * Decides what back does. The end view leaves at once. With no recommendations, or once
     * reading passed the start chapter, it may ask to add to the library or switch language before
     * leaving. Otherwise it shows the recommendation dialog once.
     */
    override fun onBackPressed() {
        // Both events are posted on every back press, even when the activity stays open.
        EventBus.getDefault().post(ClosePayEvent())
        EventBus.getDefault().post(ReaderExitEvent())
        val recommendBooks = viewModel.getReadPopupBooks()
        // Example: started at index 0 and now at 3 gives true; still at the start chapter gives
        // false.
        val reachLast = readBookSource.startChapterIndex < readBookSource.durChapterIndex
        if (!isNotEndView) {
            super.onBackPressed()
            return
        }
        if (recommendBooks.isNullOrEmpty() || reachLast) {
            // Leaving past the start chapter with an uncollected book shows the add-to-library
            // dialog and stays; a second press while it is open does nothing more.
            if (reachLast) {
                if (novel.isCollect == 0 && !viewModel.isAddedToLibrary()) {
                    if (!addToLibDialog.value.isShowing) {
                        addToLibDialog.value.show()
                    }
                    return
                }
            }
            // The same three channels make onPageChange add the book automatically.
            if(arrayOf("AF","FaceBook","landing").contains(channel)){
                if (LanguageHelper.isBookLanguageDifferent(novel)){
                    SwLogger.info("ReaderActivity", "深链来源书籍退出弹窗")
                    val languageMap = LanguageHelper.languageMap
                    // Uses "en" when the book's language has no entry in the map.
                    val language = languageMap[novel.language] ?: "en"
                    val switchMessage = getString(R.string.me, LanguageHelper.getNativeName(language))
                    val confirmText = getString(R.string.dj)
                    val cancelText = getString(R.string.br)
                    object : DialogTwoButton(this, switchMessage, null, cancelText, confirmText) {
                        override fun onCancelClick() {
                            dismiss()
                            finish()
                            Trackers.sendTrackData(
                                AppLanguageSwitchPopupClick(
                                LanguageHelper.getEnglishName(language),
                                LanguageHelper.getEnglishName(AppPreferences.storeHolder.value.getString("LANGUAGE", "en")),
                                type="cancel")
                            )
                        }
                        override fun onConfirmClick() {
                            dismiss()
                            AppPreferences.setShowLanguageSwitch(false)
                            LanguageHelper.switchLanguage(language, this@ReaderActivity)
                            Trackers.sendTrackData(
                                AppLanguageSwitchPopupClick(
                                LanguageHelper.getEnglishName(language),
                                LanguageHelper.getEnglishName(AppPreferences.storeHolder.value.getString("LANGUAGE", "en")),
                                type="confirm")
                            )
                        }

                    }.show()
                    Trackers.sendTrackData(
                        AppLanguageSwitchPopupShow(
                        LanguageHelper.getEnglishName(language),
                        LanguageHelper.getEnglishName(AppPreferences.storeHolder.value.getString("LANGUAGE", "en")))
                    )
                    return
                }
            }
            // A reader reached through onNewIntent opens search instead of calling super.
            if (!isFromNewIntent){
                super.onBackPressed()
            }else{
                onDiscover()
            }
            return
        }
        // Each of the dialog's read, close and dismiss listeners finishes the activity.
        if (!hasShowBackDialog) {
            val recommendDialog = ReadRecommendDialog()
            recommendDialog.showWithData(supportFragmentManager, recommendBooks, viewModel.getPopupMallId(), viewModel.getPopupMallTitle())
            recommendDialog.onReadListener = {
                finish()
            }
            recommendDialog.onCloseListener = {
                finish()
            }
            recommendDialog.onDismissListener = {
                finish()
            }
            hasShowBackDialog = true
        }
    }

    /**
     * Closing from the end view follows the same path as the back button.
     */
    override fun onClose() {
        onBackPressed()
    }

    override fun onConfigSuccess(chapterConfig: NovelMallChapterTailConfigModel) {
    }

    /**
     * Reads the extras, rejects a missing or invalid book, then wires the views, chapter drawer,
     * view model flows and ad setup. Returning early after finish skips all of the wiring.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and screen recordings; onDestroy clears
        // it.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        // A missing extra becomes an empty Book, whose mId of 0 triggers the finish below.
        novel = intent?.getParcelableExtra<Book>(NOVEL) ?: Book()
        if (novel.mId == 0L) {
            finish()
            return
        }
        source = intent?.getStringExtra(SOURCE) ?: "other"
        shareUid = intent?.getStringExtra(SHARE_UID) ?: ""
        channel = intent?.getStringExtra(CHNNEL) ?: ""
        // Tab, mall and entrance values are kept on the shared source so its callbacks and reports
        // can read them.
        readBookSource.tabId = intent?.getStringExtra(TAB_ID)
        readBookSource.tabName = intent?.getStringExtra(TAB_NAME)
        readBookSource.mallId = intent?.getStringExtra(MALL_ID)
        readBookSource.readEntrance = source
        // CHANGE opens with the bars showing and reloads chapters at once.
        val changeOrientation = intent?.getBooleanExtra(CHANGE, false) ?: false
        if (changeOrientation) {
            isShowBars = true
        }
        // With CHANGE false, only the font size and typeface are applied.
        updateBookThemeStyle(changeOrientation, false)

        // Note that updateBookThemeStyle has already run before this validity check.
        if (!novel.isValid) {
            ToastUtil.showToast(R.string.md)
            finish()
            return
        }
        fixStatusBar()
        // The channel is lowercased with Locale.ROOT before being matched against the lowercase
        // entries in sourcesList.
        if (channel.lowercase(Locale.ROOT) in sourcesList && RegisterGuideDialog.shouldShowGuide()) {
            registerGuideDialog = RegisterGuideDialog(this, this)
            // observe the check-in bonus shown by the register guide
            lifecycleScope.launch {
                // If no entrance reference is available, the coroutine ends and no bonus changes
                // are observed.
                val entrance = EntranceActivity.instance?.get() ?: return@launch
                entrance.innerTabFlow.filterNotNull().collect(GuideProgressCollector(this@ReaderActivity))
            }
        }

        // Must be set before initBook in onPostCreate so loaded content comes back here; onDestroy
        // clears it only if it still points at this instance.
        readBookSource.callback = this

        mViewBinding.run {
            mirrorImageTop.setOnSafeClickListener {
                onBackPressed()
            }
            mirrorImageMiddle.setOnClickListener(this@ReaderActivity)
            mirrorText.setOnClickListener(this@ReaderActivity)
            textQuaternary.setOnClickListener(this@ReaderActivity)
            image.setOnClickListener(this@ReaderActivity)
            menuBinding.secondView.setOnClickListener(this@ReaderActivity)
            svgaImage.setOnClickListener(this@ReaderActivity)
            textTertiary.setOnClickListener(this@ReaderActivity)
            imageTop.setOnClickListener(this@ReaderActivity)
            // With limit-free support, the batch-unlock button and its discount badge are hidden.
            if (AppConfig.isLimitFreeSupported()) {
                imgBatchUnlockDiscount.isVisible = false
                imageTop.isVisible = false
            }
            linearThree.setOnClickListener(this@ReaderActivity)
            // Applies the saved brightness to this window only.
            BrightnessUtils.setWindowBrightness(window, AppPreferences.brightness)
        }
        // Page-view setup happens here, before the flow collectors below start.
        initBatchUnlockView()
        viewModel.refreshAdvConfig(novel.mId)
        changeScrollType()
        updateTopUp()

        // observe changes to currently shown chapter, update page range accordingly
        lifecycleScope.launch {
            // Pairs whose second value is 0 are dropped, as are repeats. Example: (5, 3) shows the
            // range 5 to 7.
            viewModel.getChapterIndexFlow()
                .filter { it.second > 0 }
                .distinctUntilChanged { old, new -> old == new }
                .collect { pair ->
                    mViewBinding.tipsView.text = (
                        getString(R.string.g8, pair.first, pair.first + pair.second - 1)
                    )
                }
        }

        // pay read collect
        lifecycleScope.launch {
            viewModel.getPaymentReaderModeFlow().filterNotNull().collect(PaymentModeCollector(this@ReaderActivity))
        }

        // loadingFlow carries the auto-unlock switch of this book.
        lifecycleScope.launch {
            viewModel.getLoadingFlow().collect(AutoUnlockCollector(this@ReaderActivity))
        }
        // balance (coins, bonus)
        lifecycleScope.launch {
            viewModel.getReadPosFlow().collect(ReadPageRangeCollector(this@ReaderActivity))
        }
        // task collect
        lifecycleScope.launch {
            viewModel.getDurPosFlow().collect(TaskProgressCollector(this@ReaderActivity))
        }
        // The book-title row of the chapter menu uses the same click dispatcher.
        mViewBinding.menuBinding.firstTextView.setOnClickListener(this)

        mViewBinding.menuBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets this book's id and startChargeChapter; chapter taps come back through
        // onBookChapterClick.
        chapterAdapter = ChapterAdapter(
            this,
            true,
            novel.mId,
            true,
            novel.startChargeChapter
        )
        chapterAdapter.listener = this
        mViewBinding.menuBinding.recyclerView.adapter = chapterAdapter

        // Opening the drawer fills the menu and tracks the list view. The visible-range report is
        // posted so the RecyclerView lays out first, and then onVisiable receives the range.
        mViewBinding.contentDrawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                refreshMenu()
                Trackers.sendTrackData(ChapterListClickEvent(novel.mId.toString(), "reading"))
                drawerView.post {
                    RecyclerVisibilityHelper(mViewBinding.menuBinding.recyclerView)
                        .notifyVisibleRange(this@ReaderActivity)
                }
            }

            override fun onDrawerClosed(drawerView: View) {}
        })

        lifecycleScope.launch {
            AppConfig.expiryFlow.collect {
                // The config carries no membership price title, so the default label is shown.
                mViewBinding.tvUltimate.text = getString(R.string.ye)
                mViewBinding.top2.text = getString(R.string.ye)
            }
        }

        // Loads the bundled reward animation into svgaImage once, at creation.
        val svgaView = mViewBinding.svgaImage
        val loader = SvgaAnimatorFactory.create(svgaView.context)
        val uri = SvgaUtils.assetUri("svga/reward_inter.svga")
        val request = SvgaRequest.Builder(svgaView.context)
            .data(uri)
            .imageView(svgaView)
            .build()
        loader.load(request)
        val recyclerView: RecyclerView = mViewBinding.menuBinding.recyclerView
        // After each scroll settles, the visible range also goes to onVisiable.
        RecyclerVisibilityHelper(recyclerView).listenForScrollIdle(this)

        // Recorded for getBookId and the unlockByAdv fallback.
        lastBookId = novel.mId
        viewModel.fetchRecommendPopupData(novel)
        // The book ids are reported only after the payment reader data has loaded.
        viewModel.fetchPaymentReaderData {
            lifecycleScope.launch { reportBookIds(this@ReaderActivity) }
        }
        // Placeholder text until chapterIndexFlow gives a range.
        mViewBinding.tipsView.text = (getString(R.string.g7))

        // observe read chapter number
        lifecycleScope.launch {
            viewModel.getPopupChapterNumFlow().collect(object : FlowCollector<Int> {
                override suspend fun emit(popup: Int) {
                    // Example: a popup count of 0 or 1 shows the view; 2 or more hides it.
                    mViewBinding.textTertiary.isVisible = popup <= 1
                    mViewBinding.textTertiary.text = getString(R.string.xk, popup)
                }
            })
        }
        // observe read access amount
        lifecycleScope.launch {
            viewModel.getReadReportFlow().collect(DailyTaskReportCollector(this@ReaderActivity))
        }
        lifecycleScope.launch {
            viewModel.getToastMessageFlow().collect(ToastMessageCollector(this@ReaderActivity))
        }
        // reading time is reported once a minute while the reader is open
        lifecycleScope.launch { collectReadCounts(this@ReaderActivity) }
        // These start after the view wiring; each keeps collecting for the activity's lifetime.
        observeWaiterUnlockConfig()
        observeDownload()

        observeWelfareStats()
        observeLimitFreeStats()
        observeShowInterstitialAd()
    }

    /**
     * Clears the secure flag, detaches the source callback, and releases the download dialog and
     * every ad kind AdsProxy holds.
     */
    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) //清除 FLAG_SECURE标志
        super.onDestroy()
        // A newer reader instance may already have taken the shared source, so the callback is
        // cleared only while it still points here.
        if (readBookSource.callback == this) {
            readBookSource.callback = null
        }
        downloadDialog.dismiss()
        AdsProxy.destroyRewardedAd()
        AdsProxy.destroyContentAd()
        AdsProxy.destroyBannerAd()
        AdsProxy.destroyInterAd()
        // Uses 0 when the source has no book.
        ReadChapterEndView.removeAdViews(readBookSource.book?.mId ?: 0L)

    }

    //发现好内容
    override fun onDiscover() {
        // Opens search; the reader stays underneath.
        NovelSearchActivity.start(this)
    }

    /**
     * Runs when the end view appears. Tracking and the rate-us prompt happen only on the first
     * call since the last normal page. The chapter title and percent are cleared, and the reading
     * flag is kept only while the book is not completed.
     */
    override fun onEndViewShow() {
        //章节结束
        launch {
            if (!isLastEnd) {
                viewModel.trackRecEvent(true)
                viewModel.showRateUsDialog(this@ReaderActivity, novel.mId, currentChapterId)
            }
            isLastEnd = true
            mViewBinding.textPrimary.text = ""
            mViewBinding.textSecondary.text = ""
            AppPreferences.isReadingShow = !novel.isCompleted
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // initBook reads the chapter and its extras from the activity's intent: the new one.
        setIntent(intent)
        // Makes a later back press open search instead of leaving.
        isFromNewIntent = true
        source = intent!!.getStringExtra(SOURCE) ?: "other"
        shareUid = intent.getStringExtra(SHARE_UID) ?: ""
        channel = intent.getStringExtra(CHNNEL) ?: ""
        // An intent without a book closes the reader.
        val book = intent.getParcelableExtra<Book>(NOVEL)
        if (book == null) {
            finish()
            return
        }
        novel = book
        lastBookId = novel.mId
        // The last book's chapter list goes, or initBook keeps it and never installs this book's.
        readBookSource.chapterList = null
        // Submits an empty page list with jump -1, so the old book's pages leave the view before
        // the new book loads.
        onGetFinalContent(emptyList(), -1)
        // Reads the chapter and batch-unlock extras from the new intent set above.
        initBook()
    }

    /**
     * 最终的显示到屏幕的内容的返回
     * @param textPages List<TextPage>
     * @param jumpPosition Int
     * @param resetPage Boolean，为 true 时滚动到选中的页
     */
    override fun onGetFinalContent(textPages: List<TextPage>,jumpPosition: Int, resetPage: Boolean) {
        // Posts the pages to the view. needScrollToTop is false only when the first page's offsetX
        // is 0, so an empty list gives true; willScrollTo is false once any page shows an
        // interstitial.
        launch {
            readView?.run {
                val needScrollToTop =
                    !(textPages.getOrNull(0)?.offsetX == 0)
                val willScrollTo =
                    textPages.firstOrNull { it.isInterAdShown } == null
                submitPageData(
                    textPages,
                    needScrollToTop,
                    willScrollTo,
                    jumpPosition,
                    resetPage
                ) { selectPageIndex ->
                    if (selectPageIndex >= 0 && resetPage) {
                        // An index outside the list stops the callback without scrolling.
                        val selectPage = textPages.getOrNull(selectPageIndex) ?: return@submitPageData
                        val contentView = readView?.contentView
                        // The last unlocked, ad-free page of a chapter uses a plain scroll. Other
                        // pages are pinned with their top at the top of the list through the
                        // LinearLayoutManager offset.
                        if (selectPage.isLastPage && !selectPage.isLocked && !selectPage.isInterAdShown) {
                            contentView?.scrollToPosition(selectPageIndex)
                        } else {
                            val layoutParams = contentView?.layoutManager
                            if (layoutParams is LinearLayoutManager) {
                                layoutParams.scrollToPositionWithOffset(selectPageIndex, 0)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Runs on each page change: updates the header, does a one-time check per chapter, and feeds
     * the read-time tracker.
     */
    @SuppressLint("SetTextI18n")
    override fun onPageChange(textPage: TextPage?) {
        // Null pages are ignored.
        textPage ?: return
        launch {
            isLastEnd = false
            mViewBinding.apply {
                currentChapterId = textPage.textChapter.chapter.chapterId
                textPrimary.text = textPage.chapterTitle
                // Example: offsetX 9 and chapterNum 40 show 10/40, that is 25%. A book with
                // chapterNum 0 shows an empty string.
                textSecondary.text =
                    if (novel.chapterNum > 0) TimeFormatter.formatPercent(((textPage.offsetX + 1) / novel.chapterNum.toFloat())) else ""
            }
            // Runs once per chapter per instance, through readChapterIds.
            if (!readChapterIds.contains(currentChapterId)) {
                readChapterIds.add(currentChapterId)
                readBookSource.tailConfig?.autoAddBookshelf?.let {
                    val isAutocollect = (listOf("AF", "FaceBook", "landing").contains(channel))
                    // Example: with a configured chapterNum of 5, reaching index 4 gives 5 >= 5
                    // and adds the book if auto-add is on. The listed channels add it regardless
                    // of index.
                    if (((readBookSource.durChapterIndex + 1) >= it.chapterNum && readBookSource.isAutoAddLib()) || isAutocollect) {
                        viewModel.add2Lib(novel, "10", "auto_add_read", {
                            novel.isCollect = 1
                            ToastUtil.showToast(R.string.mb)
                        })
                    }
                }
            }

            // Falls back to 60 when no tail config or stay time is set.
            val readPopularStayTime = readBookSource.tailConfig?.read_popular_stay_time ?: 60L
            getReadTimeTracker().recordPage(textPage,
                readStandardTime = readPopularStayTime,
                readFinishCall = {
                    val isPop = source.contains("task")
                    viewModel.reportReadChapter(novel.mId, currentChapterId, if (isPop) 1 else 0)
                },
                readStartCall = {
                    if (source.contains("task")) {
                        // Only sources containing "task" report at chapter start, with code 2; at
                        // finish they report 1, all others 0.
                        viewModel.reportReadChapter(novel.mId, currentChapterId, 2)
                    }
                },
                chapterLastCall = { page, position ->
                    val chapterId = page.textChapter.chapter.chapterId.toString()
                    val readEntrance = source
                    val novelId = novel.mId.toString()
                    val readingDurations = position.readingDuration
                    val appLastPauseTime = position.appLastPauseTime
                    val timestamp = System.currentTimeMillis()
                    val event = ChapterReadingTimeEvent(
                        readEntrance,
                        novelId,
                        chapterId,
                        readingDurations,
                        appLastPauseTime,
                        timestamp
                    )
                    Trackers.sendTrackData(event)
                },
                chapterFirstCall = { page, status ->
                    if (page.isInterAdShown) {
                        // A chapter whose first page carries an interstitial is scrolled back to
                        // the top.
                        readView?.scrollToTop()
                    }
                    if ((page.offsetX + 1) == novel.startChargeChapter - 1 && !isSendedAddToWishlist) {
                        // Example: with startChargeChapter 10, this fires on the page whose
                        // offsetX is 8, once per instance.
                        isSendedAddToWishlist = true
                        PixelEventBase.sendAddToWishlist(novel.mId)
                    }
                    if (status.readChapters.size > 0) {
                        // Sent only when the status holds read chapters, using the last one as the
                        // chapter id.
                        val isNight = AppPreferences.isNightTheme
                        val themeName = AppPreferences.themeName
                        val event = ReadingTimeEvent(
                            source,
                            page.textChapter.chapter.bookId.toString(),
                            status.readChapters.last().toString(),
                            status.elapsedSinceRestart,
                            status.appRestartTime,
                            System.currentTimeMillis(),
                            if (isNight) "夜间模式" else "日渐模式", themeName,
                            readBookSource.mallId ?: ""
                        )
                        Trackers.sendTrackData(event)
                        Log.d("tasktrackers  ", "chapterChangeDuring--" + event.toString())
                    }
                }

            )
        }
    }

    override fun onGetProductInfo(channel: String?) {
    }

    /**
     * ASYNC delivers this on a background thread, so the banner check is posted to the root view
     * and runs on the main thread 2 s later.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMessageEvent(event: HideAdParams) {
        viewModel.fetchBalance()
        if (event.isHideAd) {
            mViewBinding.root.postDelayed({
                check2ShowBannerAd()
            }, 2000)
        }
        viewModel.fetchPaymentReaderData { notifyDataSetChange() }
    }

    /**
     * Reports reading time for the current chapter when the list is non-empty and the index is
     * valid, then pauses both banner kinds.
     */
    override fun onPause() {
        super.onPause()
        readBookSource.chapterList?.takeIf { it.isNotEmpty() }?.let {
            readBookSource.chapterList?.getOrNull(readBookSource.durChapterIndex)
                ?.let { durChapter ->
                    val chapterId = durChapter.chapterId

                    getReadTimeTracker().sendReadingDuration(
                        source = this.source,
                        bookId = this.novel.mId,
                        chapterId = chapterId,
                        mallId = readBookSource.mallId ?: ""
                    )

                }
        }
        AdsProxy.pauseBannerAd()
        AdsProxy.pauseInlineBannerAd()
    }

    /**
     * Only state 3 acts. The result may arrive off the main thread, so the balance and
     * chapter-list refreshes are sent to the UI thread.
     */
    override fun onPayResult(
        state: Int,
        isInApp: Boolean,
        orderId: String?,
        paymentMethod: String?
    ) {
        SwLogger.debug("GpBillingManager","abTest google 支付结果。state" + state + ",thread name->"+Thread.currentThread().name)
        if (state != 3) {
            return
        }
        runOnUiThread {
            viewModel.fetchBalance()
            viewModel.refreshChapterList(novel)
        }
    }

    /**
     * Chooses the payment route for the tapped product, then tracks the click with the book's
     * durChapterId.
     */
    override fun onPaymentClick(way: PaymentReaderWay, payment: PaymentProduct) {
        val extraParams = mapOf(
            "pt" to payment.channelId.toString(),
            "pid" to payment.id.toString()
        )
        val isWebPay = (payment.isWalletChannel
                || payment.isInternalChannel
                || payment.isChannelThree
                )

        // With limit-free support, wallet, internal and channel-three products open the membership
        // page.
        if (isWebPay && AppConfig.isLimitFreeSupported()) {
            WebChargeActivity.showMembership(
                this,
                "app_reader_pay",
                "0",
                extraParams, novel.mId
            )
        } else {
            // Example: a channel-three product without limit-free support skips this branch and
            // pays through createOrderAndPay.
            if (payment.isWalletChannel || payment.isInternalChannel) {
                WebChargeActivity.showCharge(
                    this,
                    "app_reader_pay",
                    "0",
                    extraParams
                )
            } else {
                viewModel.createOrderAndPay(
                    activity = this,
                    payment = payment,
                    callback = this,
                    bookId = novel.mId,
                    fromApp = "payment_reader"
                    ,
                    chapterId = novel.mId.toString()
                )
            }
        }


        Trackers.sendTrackData(
            UnlockPaymentClickEvent(
                novel_id = novel.mId.toString(),
                chapter_id = novel.durChapterId.toString(),
                button = "payment_product",
                type = payment.coins.toString(),
                manner_id = way.channelId.toString(),
            )
        )
    }

    /**
     * Applies the day colors and icons. Backgrounds follow themeModel: 2 and 1 each have a color,
     * and every other value uses a third.
     */
    override fun showDayThem() {
        val color = ContextCompat.getColor(this, R.color.bw)
        mViewBinding.textPrimary.setTextColor(ColorUtils.getColor(R.color.cm))
        mViewBinding.textSecondary.setTextColor(ColorUtils.getColor(R.color.cm))
        mViewBinding.mirrorImageTop.setImageResource(R.mipmap.fw)
        mViewBinding.mirrorImageMiddle.setImageResource(R.mipmap.g6)
        mViewBinding.image.setImageResource(R.mipmap.g4)
        mViewBinding.mirrorText.setTextColor(color)
        mViewBinding.mirrorText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.gc, 0, 0)
        mViewBinding.textTertiary.setTextColor(color)
        mViewBinding.textTertiary.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.gd, 0, 0)
        mViewBinding.textTertiary.setText(R.string.ki)
        mViewBinding.textQuaternary.setTextColor(color)
        mViewBinding.textQuaternary.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.g7, 0, 0)
        mViewBinding.menuBinding.firstTextView.setTextColor(color)
        mViewBinding.menuBinding.secondTextView.setTextColor(ColorUtils.getColor(R.color.c6))
        mViewBinding.menuBinding.thirdTextView.setTextColor(color)
        mViewBinding.menuBinding.firstView.setBackgroundResource(R.color.d6)
        mViewBinding.menuBinding.menuArrow.setImageResource(R.mipmap.gf)
        mViewBinding.imageBottomA.setImageResource(R.mipmap.gb)
        mViewBinding.progressBar.setProgressDrawable(loadDrawable(R.drawable.l9))
        mViewBinding.imageTop.setImageResource(R.mipmap.b4)
        val themeModel = AppPreferences.themeModel
        val bgId = when (themeModel) {
            2 -> R.color.ur
            1 -> R.color.us
            else -> R.color.we
        }
        mViewBinding.leftFrame.setBackgroundResource(bgId)
        mViewBinding.sideLinear.setBackgroundResource(bgId)
        mViewBinding.bottomLinear.setBackgroundResource(bgId)
        mViewBinding.menuBinding.menuBar.setBackgroundResource(bgId)
        mViewBinding.menuBinding.menuFooter.setBackgroundResource(bgId)
    }

    /**
     * Runs the base night handling, then applies the night colors and icons.
     */
    override fun showNightThem() {
        super.showNightThem()

        val color = ContextCompat.getColor(this, R.color.wd)
        mViewBinding.leftFrame.setBackgroundResource(R.color.b1)
        mViewBinding.tipsView.setColors(
            R.color.w1,
            R.color.c1
        )
        mViewBinding.textPrimary.setTextColor(ColorUtils.getColor(R.color.wc))
        mViewBinding.textSecondary.setTextColor(ColorUtils.getColor(R.color.wc))
        mViewBinding.sideLinear.setBackgroundResource(R.color.az)
        mViewBinding.mirrorImageTop.setImageResource(R.mipmap.gq)
        mViewBinding.imageTop.setImageResource(R.mipmap.b5)
        mViewBinding.mirrorImageMiddle.setImageResource(R.mipmap.h4)
        mViewBinding.image.setImageResource(R.mipmap.gy)
        mViewBinding.bottomLinear.setBackgroundResource(R.color.b0)
        mViewBinding.mirrorText.setTextColor(color)
        mViewBinding.mirrorText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.h0, 0, 0)
        mViewBinding.textTertiary.setTextColor(color)
        mViewBinding.textTertiary.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.gu, 0, 0)
        mViewBinding.textTertiary.setText(R.string.dy)
        mViewBinding.textQuaternary.setTextColor(color)
        mViewBinding.textQuaternary.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.h5, 0, 0)
        mViewBinding.menuBinding.menuBar.setBackgroundResource(R.color.bo)
        mViewBinding.menuBinding.menuFooter.setBackgroundResource(R.color.bz)
        mViewBinding.menuBinding.firstTextView.setTextColor(ColorUtils.getColor(R.color.dm))
        mViewBinding.menuBinding.secondTextView.setTextColor(ColorUtils.getColor(R.color.cq))
        mViewBinding.menuBinding.thirdTextView.setTextColor(ColorUtils.getColor(R.color.cv))
        mViewBinding.menuBinding.firstView.setBackgroundResource(R.color.t1)
        mViewBinding.menuBinding.menuArrow.setImageResource(R.mipmap.h7)
        mViewBinding.imageBottomA.setImageResource(R.mipmap.gm)
        mViewBinding.progressBar.setProgressDrawable(loadDrawable(R.drawable.l_))
    }

    override fun showPayLoading() {
        showLoad()
    }

    override fun readBookSourceProvider(): ReadBookSource = readBookSource

    /**
     * Only a height change reloads the layout and content. Example: 1080x1920 to 1080x1700
     * reloads; a change in width alone does not.
     */
    override fun readerViewSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (h == oldh) {
            return
        }
        updateBookThemeStyle(invalidate = true, loadContent = true)
    }

    /**
     * Shows loading and drops the chapter from the source so it loads again.
     */
    override fun refreshChapterContent(chapter: Chapter) {
        mViewBinding.loadingView.visibility = View.VISIBLE
        readBookSource.removeChapterById(chapter.chapterId, false)
    }

    /**
     * Does nothing when AppConfig.enabled is false. Otherwise the ad is preloaded at screen width
     * minus 32 dp and a height limit of 300.
     */
    override fun preLoadContentAd(index: String) {
        if (!AppConfig.enabled) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            AdsProxy.preLoadContentAd(
                this@ReaderActivity,
                index,
                limitWidth = ScreenUtils.getScreenWidth() - dp2px(32),
                limitHeight = 300
            )
        }
    }

    fun unlockByAdv(novelId: Long?, chapterId: Long?) {
        // Loading is shown only if it is not already up. The callback
        // closes it either way.
        if (!isShowLoad()) {
            showLoad()
        }
        // Missing ids fall back to lastBookId and the chapter on screen.
        viewModel.refreshAdvConfig(novelId ?: lastBookId, chapterId ?: currentChapterId) { _ ->
            closeLoad()
        }
    }

    /**
     * Shows loading; if auto-add is on, requests the library add; then unlocks and reports the
     * result. A null result is reported as -1.
     */
    override fun unlockWaitFree(textChapter: TextChapter, succeed: (Int) -> Unit) {
        lifecycleScope.launch {
            showLoad()
            val autoAddLib = readBookSource.isAutoAddLib()
            if (autoAddLib) {
                viewModel.add2Lib(novel, "10", "auto_add_wait_free", success = {
                    novel.isCollect = 1
                    ToastUtil.showToast(R.string.mb)
                })
            }
            val lLastChapter = viewModel.unlockWaitFree(novel, textChapter)
            succeed(lLastChapter ?: -1)
            closeLoad()
        }
    }

    override fun unlockChapter(
        book: Book,
        chapter: Chapter,
        autoUnlock: Boolean,
        callBack: ((Boolean, Int?) -> Unit)?
    ) {
        // Goes to the view model with this activity and the caller's callback.
        viewModel.unlockChapter(this, book, chapter, autoUnlock, callBack)
    }

    /**
     * Does nothing while no page view exists. Otherwise it hides the view's loading and records
     * the index for dismissInterAd.
     */
    override fun startInterAd(chapterIndex: Int) {
        val contract = readView
        if (contract != null) {
            contract.hideLoading()
            startInterAdChapterIndex = chapterIndex
            adManager.showInterAd()
        }
    }

    override fun startAnimation() {

    }

    override fun saveRecord(book: Book, chapterId: Long) {
        viewModel.saveRecord(book, chapterId)
    }

    /**
     * Uses the book's bookId field as the rewarded-ad book id.
     */
    override fun playAd(chapterId: Long) {
        adManager.showRewardedAd(novel.bookId, chapterId)
    }

    /**
     * Handles a config change by type code. 0 and 1 reload content. 2 and 3 repaint, reload layout
     * without content, track color or mode, and update the top-up icon. 4 rebuilds the page view.
     */
    override fun onReadConfigChange(type: Int, lastValue: String, nowValue: String) {
        when (type) {
            0, 1 -> updateBookThemeStyle(loadContent = true, invalidate = true)
            2 -> {
                notifyDataSetChange()
                updateBookThemeStyle(loadContent = false, invalidate = true)
                Trackers.sendTrackData(ReadingColorClickEvent(novel.mId.toString(), nowValue, lastValue))
                updateTopUp()
            }

            3 -> {
                notifyDataSetChange()
                updateBookThemeStyle(loadContent = false, invalidate = true)
                Trackers.sendTrackData(ReadingModeClickEvent(novel.mId.toString(), nowValue, lastValue))
                updateTopUp()
            }

            // The view type may have changed, so middleFrame is emptied before a new view is
            // added.
            4 -> {
                mViewBinding.middleFrame.removeAllViews()
                changeScrollType()
                updateBookThemeStyle(loadContent = false, invalidate = true)
                Trackers.sendTrackData(ReadingPageReturnClickEvent(novel.mId, nowValue, lastValue))
                updateTopUp()
            }
        }
    }

    /**
     * Toggles the bars; the page view calls this for a menu tap.
     */
    override fun showActionMenu() {
        isShowBars = !isShowBars
        showOrHideBars()
    }

    /**
     * The download dialog decides whether the batch-download entry shows for this chapter.
     */
    override fun shouldShowBatchDownload(chapterId: Long): Boolean {
        return downloadDialog.canDownload(chapterId)
    }

    /**
     * Reads the current chapter id from the source when the call is made, not from
     * currentChapterId.
     */
    override fun sendUrge(count: Int) {
        val chapterId = readBookSource.getCurrentChapterId()
        Log.e("sendUrge", "chpterId=$chapterId ; novelId=${novel.mId}")
        viewModel.sendUrge(novel.mId, readBookSource.getCurrentChapterId(), count)
    }

    /**
     * Opens book info with a one-item id list at position 0, tagged as a chapter-end placement.
     */
    override fun onRecommendClick(book: Book) {
        val itemIds = book.mId.toString()
        val place = 0
        BookInfoActivity.startWithIdList(
            this,
            listOf(book.mId),
            place,
            book.mallId.toString(),
            pagePos = "chapterend",
            contentId = itemIds
        )
    }

    /**
     * Fills the chapter drawer from the source's list, then sets the title, chapter count and
     * completion label.
     */
    fun refreshMenu() {
        val readBookSource = readBookSource
        readBookSource.chapterList?.let {
            chapterAdapter?.replaceChapters(it)
        }
        mViewBinding.menuBinding.firstTextView.text = novel.title
        mViewBinding.menuBinding.thirdTextView.text =
            getString(R.string.pv, readBookSource.chapterList?.size.toString())
        mViewBinding.menuBinding.secondTextView.text =
            if (novel.isCompleted) getString(R.string.dh) else getString(R.string.l3)

        // With a loaded list and backward order, calls the adapter's clearChapters and flips the
        // arrow, matching the state the R.id.pa click leaves.
        if (readBookSource.chapterList != null) {
            if (order == "backward") {
                chapterAdapter?.clearChapters()
                mViewBinding.menuBinding.menuArrow.run {
                    scaleY = -1.0f
                    invalidate()
                }
            }
        }
    }

    /**
     * Starts loading only after onCreate has set the callback and view, then starts watching the
     * banner state.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initBook()
        observeShowBannerAd()
    }

    /**
     * Marks the reader as showing, hides the system UI when the bars are hidden, and saves the
     * last book id. It then applies style and view-type changes made elsewhere, resumes the
     * banners and refreshes the rank data.
     */
    override fun onResume() {
        super.onResume()
        AppPreferences.isReadingShow = true
        if (!isShowBars) {
            showOrHideBars()
        }
        AppPreferences.lastBookId = novel.mId
        // The tracker's recordPause is called on every resume.
        getReadTimeTracker().recordPause()
        fetchTextStyle()
        AdsProxy.resumeBannerAd()
        AdsProxy.resumeInlineBannerAd()
        fetchRankFans()
    }

    /**
     * Reports the chapter ids in the drawer's visible range. Both ends are included, and indexes
     * beyond the list are skipped. Example: range 8..11 with 10 chapters reports only 8 and 9.
     */
    override fun onVisiable(range: IntRange) {
        if (range.isEmpty()) {
            return
        }
        val readBookSource = readBookSource
        val chapters = readBookSource.chapterList
        // No report is sent before the chapter list loads.
        if (chapters == null) {
            return
        }
        val ids = ArrayList<ChapterInfo>()
        run {
            var i = range.start
            val e = range.last
            if (i <= e) {
                while (true) {
                    if (chapters.size > i) {
                        val chapterInfo = chapters[i]
                        ids.add(ChapterInfo(chapterInfo.chapterId.toString()))
                    }
                    // Checking before the increment includes range.last and stops the loop there.
                    if (i == e) {
                        break
                    }
                    i++
                }
            }
        }

        SwLogger.error(TitleBarHelper.tag(readBookSource), "ids= $ids")
        Trackers.sendTrackData(
            ChapterListEvent(
                novel.mId.toString(),
                readBookSource.readEntrance,
                ids
            )
        )
    }

    /**
     * Highlights the given chapter in the drawer list.
     */
    override fun upMenuView(chapterId: Long, isInit: Boolean) {
        launch {
            chapterAdapter?.setSelectedChapterId(chapterId)
        }
    }

    /**
     * Inflates the binding that BaseActivity exposes as mViewBinding.
     */
    override fun getVBin(): ActivityReaderBinding {
        return ActivityReaderBinding.inflate(layoutInflater)
    }

    /**
     * On a login change, refreshes an open subscribe dialog on the next frame, then reloads the
     * balance and chapter list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: LoginStateEvent) {
        if (limitSubscribeDialog.value.isShowing) {
            // 延时GP代码执行
            mViewBinding.root.post { limitSubscribeDialog.value.refreshContentView() }
        }
        viewModel.fetchBalance()

        viewModel.refreshChapterList(novel)
    }

    /**
     * Delivered on a background thread; only the balance is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMessageEvent(message: RechargeFinishEvent) {
        viewModel.fetchBalance()
    }


    // 收藏回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BookCollectEvent) {
        // Only a collect, not a removal, repaints the page view.
        if (event.isCollected) {
            notifyDataSetChange()
        }
    }

    /**
     * Opens the subscribe dialog with the limit type worked out from prices, then refreshes the
     * page layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LimitSubscribeEvent) {
        showLimitSubscribeDialog()
        readView?.refreshLayout()
    }
}
