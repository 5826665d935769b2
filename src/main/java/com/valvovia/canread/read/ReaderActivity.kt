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
import com.valvovia.readbook.ui.payment.ReaderPaymentView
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 阅读器 Activity。
 */
class ReaderActivity : BaseActivity<ActivityReaderBinding>(), ReaderViewCallBack,
    ReadBookSource.ReadBookCallback, ChapterClickListener, ReadConfigDialog.ReadConfigListener,
    BaseReadEndView.CallBack,
    ReadFlagRecommendView.ICallBack, GpBillingManager.PayCallback2,
    RecyclerVisibilityHelper.VisibleRangeListener, ReadChapterEndView.ICallBack {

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
         * Companion fields are shared by every reader instance for the whole process.
         */
        private var isLimitFreeBonusDialogShowed = false
        private var lastBookId = 0L
        var originBottom = 0
        var originTop = 0
    }

    val readConfigDialog: Lazy<ReadConfigDialog> = lazy {
        ReadConfigDialog(this).also {
            it.setReadConfigDialogListener(this)
        }
    }

    // 是否为刘海屏
    private val isNotchScreen: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window.decorView.rootWindowInsets?.displayCutout != null
    }
    lateinit var chapterAdapter: ChapterAdapter

    /**
     * Ids of chapters already counted as read.
     */
    private val sumOfChapterHadReadList = ArrayList<Long>(1)
    lateinit var novel: Book
    var isShowBars = false
    var readView: ReaderContentContract? = null

    private val addToLibDialog = lazy {
        AddToLibDialog(
            this, getString(R.string.ac), getString(R.string.a9)
        )
    }

    private val downloadDialog: DownloadDialog by lazy(LazyThreadSafetyMode.NONE) {
        DownloadDialog(
            this, lifecycleScope, {
                showLoad()
            }, {
                closeLoad()
            }, {
                // After a download, the cached current chapter is dropped so it reloads. An id of
                // 0 means no chapter is open.
                currentChapterId.takeIf { it != 0L }?.let { getReadBookSource().removeChapterById(it, true) }
                viewModel.refreshChapterList(novel)

                viewModel.requestTaskBonus()
                // Auto-add to library reuses the add flow with source "10".
                if (getReadBookSource().isAutoAddLib()) {
                    viewModel.addToLibrary(novel, "10", "auto_add_wait_free", {
                        novel.collect = 1
                        ToastUtil.showToast(R.string.mb)
                        mViewBinding.image.visibility = View.GONE
                    })
                }

            }, getReadBookSource()
        )
    }

    var isAutoUnlockEnable = false
    private var isFromNewIntent = false
    private var beginTime: Long = 0
    private var currentChapterId: Long = 0L
    private var order: String = "forward"

    var registerGuideDialog: RegisterGuideDialog? = null
    private var startInterAdChapterIndex: Int? = null
    internal val viewModel: ReaderViewModel by viewModels()

    /**
     * 是否需要重新排版
     */
    private var isChangeText = false
    var showBannerTryTimes = 0
    private var isLastEnd = false
    private var isSendedAddToWishlist = false
    private var hasShowBackDialog = false
    private var isTrackedOpenFinish = false

    private var source: String = ""
    private var shareUid: String = ""
    private var channel: String = ""
    private val sourcesList = arrayOf("ws", "afwow", "afws")

    val limitSubscribeDialog = lazy {
        LimitSubscribeDialog(
            this,
            onApi = { viewModel.getPaymentApi() },
            onSubButtonClicked = { mallId ->
                viewModel.billingClient.purchaseSub(this, mallId, getReadBookSource().getLevel().toString(), novel.mId, novel.mId.toString(), novel.mName, novel.chapterId)
            },
            isDarkTheme = { getReadBookSource().isDarkTheme() })
    }

    private var mLastFixTop = -1
    private val hideAdDialog = lazy {
        HideAdDialog(
            this, getString(R.string.ae), getString(R.string.af), getString(R.string.br), getString(R.string.dj)
        )
    }

    private val adsBannerCallback = lazy {
        AdsBannerCallback(
            mViewBinding.flAd,
            null,
            null,
            {
                // A failed load retries after 300000 ms (5 minutes), at most 6 times; a successful
                // load resets the count. MainScope outlives the activity, so check2ShowBannerAd
                // returns early once it is destroyed.
                if (++showBannerTryTimes <= 6) { //最多请求6次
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

    private fun addToLibAction(activity: ReaderActivity) {
        activity.novel.collect = 1
        activity.mViewBinding.image.visibility = View.GONE
        ToastUtil.showToast(R.string.ca)
        EventBus.getDefault().post(BookCollectEvent(activity.novel.mId, true))
    }

    private fun changeScrollType() {
        val view: ReaderContentContract = if (AppPreferences.isPageModelDefault()) {
            VerticalReadView(this)
        } else {
            SlideCoverReadView(this)
        }
        readView = view
        mViewBinding.middleFrame.addView(view as View)
        // Show slide guide dialog (only for SlideCoverReadView)
        if (view is SlideCoverReadView && !AppPreferences.consumePageGuideShown()) {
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

    internal fun check2ShowBannerAd() {
        if (isDestroyed) {
            return
        }
        // Without limit-free support the banner depends on login state. With it, non-VIP users
        // always see it and the flag is recorded; VIP users only see it if that flag was set
        // earlier.
        var isShow = AppConfig.loginFlow.value
        var userVip = false
        if (AppConfig.isLimitFreeSupported()) {
            isShow = true
            if (LoginStorage.getUserVipFlow().value) {
                userVip = true
                isShow = AppPreferences.hasShowReaderBanner()
            } else {
                AppPreferences.setHasShowReaderBanner(true)
            }
        }
        if (isShow) AdsProxy.loadBannerAd(this@ReaderActivity, "reader", callback = adsBannerCallback.value)
        mViewBinding.flAd.visibility = if (isShow) View.VISIBLE else View.GONE
        mViewBinding.ivHideAd.visibility = if (isShow) View.VISIBLE else View.GONE

        // The hide-ad button opens the no-ads page without limit-free support, the hide-ad dialog
        // for VIP users, and the membership page otherwise.
        mViewBinding.ivHideAd.setImageResource(if (userVip) R.mipmap.er else R.mipmap.eq)

        mViewBinding.ivHideAd.setOnClickListener {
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
     * The guide comes first; the limit-free dialog opens only after it closes, or at once if the
     * guide was already seen.
     */
    private fun check2ShowDialog() {
        check2ShowGuidDialog {
            check2ShowLimitFreeDialog()
        }
    }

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

    private fun check2ShowLimitFreeDialog() {
        if (getReadBookSource().isFreeCountdownActive()) {
            ReadLimitFreeDialog(this).show()
        }
    }

    /**
     * 检查并展示章节限免购买弹窗。
     * 返回 true 表示已展示。
     */
    private fun check2ShowLimitOfferDialog(): Boolean {
        // Shows at most once per day. Returns false with no config, when retentionPop is not true,
        // when already shown today, or when there is no auto-renew subscription.
        val cfg = viewModel.getPaymentReaderModeFlow().value ?: return false
        if (cfg.retentionPop != true) return false
        val lastTimeout = AppPreferences.getLastLimitOfferTimeout()
        if (lastTimeout > 0 && TimeFormatter.isSameDay(lastTimeout)) return false
        val sub = ReaderPaymentView.getPaymentShowId()
            ?.firstOrNull { it.isAutoRenewSubscription() }
            ?: return false
        // The timestamp is saved before showing, so the once-a-day check holds even if the dialog
        // is dismissed at once.
        val timeoutMs = System.currentTimeMillis()
        AppPreferences.setLastLimitOfferTimeout(timeoutMs)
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

    internal fun collectBook(book: Book, function: () -> Unit) {
        viewModel.addToLibrary(book, "3", "add_user", {
            book.collect = 1
            function()
            ToastUtil.showToast(R.string.ca)
            EventBus.getDefault().post(BookCollectEvent(book.mId, true))
        }, null)
    }

    internal fun getReadBookSource(): ReadBookSource = viewModel.getReadBookSource()

    private fun getTaskManager() = viewModel.getRecordManager()

    internal fun getThemeDisableIcon(): Int {
        return if (AppPreferences.getThemeModel() == 3) R.mipmap.gl else R.mipmap.ft
    }

    private fun fetchRankFans() {
        viewModel.refreshRankInfo(novel.mId) {
            notifyDataSetChange()
        }
    }

    private fun fetchTextStyle() {
        // Chapters containing ad pages must be laid out again after a style change, so the
        // recommend content is cleared and chapters reload.
        if (getReadBookSource().hasAdPage()) {
            readView?.upRecommendContent(arrayListOf())
            showLoad()
            isChangeText = true
            getReadBookSource().reloadChapters(true)
        }
        // The view is rebuilt only when the current one does not match the page mode setting. This
        // avoids resetting the reader when just the text style changed.
        if (readView != null && readView is VerticalReadView && AppPreferences.isPageModelDefault()) {
            return
        }
        if (readView != null && readView is SlideCoverReadView && !AppPreferences.isPageModelDefault()) {
            return
        }
        mViewBinding.middleFrame.removeAllViews()
        changeScrollType()
        updateBookThemeStyle(true, false)
    }

    /**
     * Applies the insets once per distinct top padding. originTop and originBottom live in the
     * companion, so they keep the largest value seen across reader instances; a later smaller
     * inset, such as while bars are hidden, does not shrink the padding.
     */
    private fun fixStatusBar() {
        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.systemBars()).top
            } else {
                @Suppress("DEPRECATION") insets.systemWindowInsetTop
            }
            val statusTop: Int
            // On notch screens the root is padded by the status bar height; other screens get a
            // fixed 6 px and only sideLinear gets the real height.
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
            // Zero-height insets are skipped so an early pass before the bars are measured cannot
            // set zero padding and block the real value.
            if (mLastFixTop != top1 && statusTop > 0) {
                mLastFixTop = top1
                mViewBinding.constraintRoot.setPadding(0, top1, 0, 0)

                mViewBinding.sideLinear.setPadding(0, statusTop, 0, 0)

                val fitsBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insets.getInsets(WindowInsets.Type.systemBars()).bottom
                } else {
                    @Suppress("DEPRECATION") insets.systemWindowInsetBottom
                }
                val bottom = if (fitsBottom > originBottom) {
                    originBottom = fitsBottom
                    fitsBottom
                } else {
                    originBottom
                }
                mViewBinding.topLinear.setPadding(0, 0, 0, bottom)

                // The menu list is lifted above the navigation bar by the same bottom inset that
                // pads topLinear.
                val recyclerLayoutParams = mViewBinding.menuBinding.recyclerView.layoutParams as ViewGroup.LayoutParams
                if (recyclerLayoutParams is ViewGroup.MarginLayoutParams) {
                    recyclerLayoutParams.bottomMargin = bottom
                }
                mViewBinding.menuBinding.recyclerView.layoutParams = recyclerLayoutParams
            }
            // Insets are consumed so children do not apply them a second time on top of this
            // padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets.CONSUMED
            } else {
                insets.consumeSystemWindowInsets()
            }
        }
    }

}
