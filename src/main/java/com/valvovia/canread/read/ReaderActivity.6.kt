package com.valvovia.canread.read

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.main.search.NovelSearchActivity
import com.valvovia.canread.net.ChapterReadingTimeEvent
import com.valvovia.canread.net.ReadingTimeEvent
import com.valvovia.canread.net.UnlockPaymentClickEvent
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.plugin.pay.PaymentReaderWay
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.ui.ReaderContentContract
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.welbefen.util.ext.TimeFormatter
import org.greenrobot.eventbus.Subscribe
import logger.SwLogger
import org.greenrobot.eventbus.ThreadMode
import app.account.AppPreferences
import com.valvovia.plugin.event.pixel.PixelEventBase
import textlayout.TextPage
import kotlinx.coroutines.launch

class ReaderActivity : BaseActivity<ActivityReaderBinding>(), ReaderViewCallBack, ReadBookSource.ReadBookCallback, ChapterClickListener,
    ReadConfigDialog.ReadConfigListener, BaseReadEndView.CallBack, ReadFlagRecommendView.ICallBack, GpBillingManager.PayCallback2, RecyclerVisibilityHelper.VisibleRangeListener, ReadChapterEndView.ICallBack {

    lateinit var novel: Book
    private val sumOfChapterHadReadList = arrayListOf<Long>()
    var readView: ReaderContentContract? = null
    private var source: String = ""
    private var shareUid: String = ""//邀请人的id
    private var currentChapterId: Long = 0
    private var channel: String = ""
    private var isLastEnd: Boolean = false
    private var isSendedAddToWishlist = false
    private var isFromNewIntent = false//是否经 onNewIntent 打开

    override fun onDestroy() {
        // FLAG_SECURE is cleared before super.onDestroy() runs.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) //清除 FLAG_SECURE标志
        super.onDestroy()
        // Cleared only while it still points at this activity, so a callback that another
        // registrant has set since then is left alone.
        if (readBookSource.callback == this) {
            readBookSource.callback = null
        }
        downloadDialog.dismiss()
        AdsProxy.destroyRewardedAd()
        AdsProxy.destroyContentAd()
        AdsProxy.destroyBannerAd()
        AdsProxy.destroyInterAd()
        // The ad views are keyed by book id. If no book is loaded, 0 is used.
        ReadChapterEndView.removeAdViews(readBookSource.book?.mId ?: 0L)

    }

    //发现好内容
    override fun onDiscover() {
        NovelSearchActivity.launcher.start(this)
    }

    override fun onEndViewShow() {
        //章节结束
        launch {
            // Tracking and the rate-us dialog run once per arrival at the end view. onPageChange
            // clears isLastEnd so they can fire again.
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
        isFromNewIntent = true
        // A missing source extra becomes "other". The task checks in onPageChange depend on this
        // value.
        source = intent!!.getStringExtra("SOURCE") ?: "other"
        shareUid = intent.getStringExtra("share_uid") ?: ""
        channel = intent.getStringExtra("CHNNEL") ?: ""
        val book = intent.getParcelableExtra<Book>("NOVEL")
        // If the intent carries no book, the activity closes instead of staying on the previous
        // novel.
        if (book == null) {
            finish()
            return
        }
        novel = book
        // An empty page list with jump position -1 clears the previous book's pages before
        // initBook loads the new one.
        onGetFinalContent(emptyList(), -1)
        initBook()
    }

    /**
     * 最终的显示到屏幕的内容的返回
     * @param textPages List<TextPage>
     * @param jumpPosition Int
     * @param resetPage Boolean，为 true 时滚动到选中的页
     */
    override fun onGetFinalContent(textPages: List<TextPage>,jumpPosition: Int, resetPage: Boolean) {
        launch {
            readView?.run {
                // The view is told to scroll to top unless the first page has offsetX 0. An empty
                // list counts as needing a scroll, because null never equals 0.
                val needScrollToTop =
                    !(textPages.getOrNull(0)?.offsetX == 0)
                // This is true only when no page in the batch has an interstitial ad shown.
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
                        // The selected index can be past the end of textPages. In that case the
                        // callback does nothing.
                        val selectPage = textPages.getOrNull(selectPageIndex) ?: return@submitPageData
                        val contentView = readView?.contentView
                        // An unlocked end page with no ad only needs to come into view. Any other
                        // page is pinned to the top with offset 0.
                        if (selectPage.isEndPage && !selectPage.isLocked && !selectPage.isInterAdShown) {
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

    @SuppressLint("SetTextI18n")
    override fun onPageChange(textPage: TextPage) {
        launch {
            // Turning a page re-arms the end-of-chapter handling in onEndViewShow.
            isLastEnd = false
            mViewBinding.apply {
                currentChapterId = textPage.chapter.chapter.chapterId
                textPrimary.text = textPage.title2
                textSecondary.text =
                    if (novel.chapterNum > 0) TimeFormatter.formatPercent(((textPage.offsetX + 1) / novel.chapterNum.toFloat())) else ""
            }
            // Each chapter id triggers the auto-add check at most once for the life of this list.
            if (!sumOfChapterHadReadList.contains(currentChapterId)) {
                sumOfChapterHadReadList.add(currentChapterId)
                readBookSource.tailConfig?.autoAddBookshelf?.let {
                    val isAutocollect = (listOf("AF", "FaceBook", "landing").contains(channel))
                    // The book is added once the one-based chapter reaches readNum and auto-add is
                    // on. For example, readNum 3 and durChapterIndex 2 give 3 >= 3. The listed
                    // channels are added regardless of the chapter reached.
                    if (((readBookSource.durChapterIndex + 1) >= it.readNum && readBookSource.isAutoAddLib) || isAutocollect) {
                        viewModel.addToLibrary(novel, "10", "auto_add_read", {
                            novel.collect = 1
                            ToastUtil.showToast(R.string.mb)
                        })
                    }
                }
            }

            // Falls back to 60 when there is no tail config.
            val readPopularStayTime = readBookSource.tailConfig?.read_popular_stay_time ?: 60L
            taskManager.recordPage(textPage,
                stayTime = readPopularStayTime,
                success = {
                    val isPop = source.contains("task")
                    viewModel.reportReadChapter(novel.mId, currentChapterId, if (isPop) 1 else 0)
                },
                failed = {
                    if (source.contains("task")) {
                        // A failure is reported with flag 2 only for task sources. Success sends 1
                        // for task sources and 0 otherwise.
                        viewModel.reportReadChapter(novel.mId, currentChapterId, 2)
                    }
                },
                trackProgress = { page, position ->
                    val chapterId = page.chapter.chapter.chapterId.toString()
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
                chapterChangeDuring = { page, status ->
                    if (page.isInterAdShown) {
                        readView?.scrollToTop()
                    }
                    if ((page.offsetX + 1) == novel.startChargeChapter - 1 && !isSendedAddToWishlist) {
                        isSendedAddToWishlist = true
                        PixelEventBase.sendAddToWishlist(novel.mId)
                    }
                    if (status.readChapters.size > 0) {
                        val isNight = AppPreferences.isNightTheme
                        val themeName = AppPreferences.themeName
                        val event = ReadingTimeEvent(
                            source,
                            page.chapter.chapter.bookId.toString(),
                            status.readChapters.last().toString(),
                            status.elapsedSinceRestart,
                            status.appRestartTime,
                            System.currentTimeMillis(),
                            if (isNight) "夜间模式" else "日渐模式", themeName,
                            mallId
                        )
                        Trackers.sendTrackData(event)
                        Log.d("tasktrackers  ", "chapterChangeDuring--" + event.toString())
                    }
                }

            )
        }
    }

    override fun onGetProductInfo(channel: String) {
    }

    /**
     * This handler runs off the main thread. The hide-ad step is posted to the view with a 2000 ms
     * delay.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMessageEvent(event: HideAdParams) {
        viewModel.fetchBalance()
        if (event.hideAd) {
            mViewBinding.root.postDelayed({
                onMessageEventPost(this@ReaderActivity)
            }, 2000)
        }
        viewModel.fetchPaymentReaderData { onMessageEventFetch(this@ReaderActivity) }
    }

    override fun onPause() {
        super.onPause()
        readBookSource.chapterList?.takeIf { it.isNotEmpty() }?.let {
            // durChapterIndex may be out of range. getOrNull then skips the duration report.
            readBookSource.chapterList?.getOrNull(readBookSource.durChapterIndex)
                ?.let { getdurChapter ->
                    val chapterId = getdurChapter.chapterId

                    taskManager.sendReadingDuration(
                        source = this.source,
                        novelId = this.novel.mId,
                        chapterId = chapterId,
                        mallId = this.mallId
                    )

                }
        }
        AdsProxy.pauseBannerAd()
        AdsProxy.pauseInlineBannerAd()
    }

    override fun onPayResult(
        state: Int,
        isInApp: Boolean,
        orderId: String?,
        paymentMethod: String?
    ) {
        SwLogger.logDebug("GpBillingManager","abTest google 支付结果。state" + state + ",thread name->"+Thread.currentThread().name)
        // Every state other than 3 is ignored. The callback can arrive on any thread, so the UI
        // work is moved onto the main thread.
        if (state != 3) {
            return
        }
        runOnUiThread {
            onPayResultUi(this)
        }
    }

    override fun onPaymentClick(way: PaymentReaderWay, payment: PaymentProduct) {
        val extraParams = mapOf(
            "pt" to payment.channelId.toString(),
            "pid" to payment.id.toString()
        )
        val isWebPay = (payment.isWalletChannel
                || payment.isInternalChannel
                || payment.isChannelThree
                )

        // The membership page is used only when limit-free is supported. Otherwise wallet and
        // internal channels open the charge page, and channel three falls through to a native
        // order.
        if (isWebPay && AppConfig.isLimitFreeSupported()) {
            WebChargeActivity.showMembership(
                this,
                "app_reader_pay",
                "0",
                extraParams, novel.mId
            )
        } else {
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
                    payCallback0 = this,
                    novelId = novel.mId,
                    pay_scene = "payment_reader"
                    ,
                    src_thi = novel.mId.toString()
                )
            }
        }


        // This event is sent for every branch above. The product id field carries the coin amount.
        Trackers.sendTrackData(
            UnlockPaymentClickEvent(
                novelId = novel.mId.toString(),
                chapterId = novel.durChapterId.toString(),
                eventName = "payment_product",
                productId = payment.coins.toString(),
                payType = way.channelId.toString(),
            )
        )
    }
}
