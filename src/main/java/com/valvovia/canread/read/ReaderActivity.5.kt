package com.valvovia.canread.read

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AppPreferences
import app.imageload.SvgaRequest
import com.blankj.utilcode.util.BrightnessUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.net.ChapterListClickEvent
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.canread.widget.RegisterGuideDialog
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.valvovia.util.repeatOnLifecycle
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.svgaplayer.SvgaAnimatorFactory
import com.welbefen.svgaplayer.util.SvgaUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Reading screen for one book. It wires the pager, chapter drawer, payment, ad, unlock and
 * reading-progress flows, and receives callbacks from each of them.
 */
class ReaderActivity : BaseActivity<ActivityReaderBinding>(),
    ReaderViewCallBack,
    ReadBookSource.ReadBookCallback,
    ChapterClickListener,
    ReadConfigDialog.ReadConfigListener,
    BaseReadEndView.CallBack,
    ReadFlagRecommendView.ICallBack,
    GpBillingManager.PayCallback2,
    RecyclerVisibilityHelper.VisibleRangeListener,
    ReadChapterEndView.ICallBack {

    companion object {
        /**
         * Held in the companion, so the value outlives this activity and is shared by every
         * instance in the process. It is written only after the book has passed both checks in
         * onCreate.
         */
        private var lastBookId: Long = 0
    }

    lateinit var chapterAdapter: ChapterAdapter
    var isShowBars = false
    lateinit var novel: Book
    var registerGuideDialog: RegisterGuideDialog? = null

    private lateinit var source: String
    private lateinit var shareUid: String
    private lateinit var channel: String

    // Channels for which the register guide may be shown
    private val sourcesList: Array<String> = arrayOf(
        "infomercial",
        "freya",
        "yfkadvertisement"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks the window secure, so the system blocks screenshots and screen recording of the
        // reading content.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        // A missing extra yields a default Book whose mId is 0. The check below then finishes the
        // activity.
        novel = intent?.getParcelableExtra<Book>("NOVEL") ?: Book()
        if (novel.mId == 0L) {
            finish()
            // Returning here keeps the lateinit fields (source, shareUid, channel) from being read
            // while still unset.
            return
        }
        source = intent?.getStringExtra("SOURCE") ?: "other"
        shareUid = intent?.getStringExtra("share_uid") ?: ""
        channel = intent?.getStringExtra("CHNNEL") ?: ""
        readBookSource.lastSource = tabId
        readBookSource.currentSource = tabName
        readBookSource.readingCursor = mallId
        // This must come after source is assigned, or the lateinit read throws
        // UninitializedPropertyAccessException.
        readBookSource.chapterIndexTag = source
        val changeOrientation = intent?.getBooleanExtra("CHANGE", false) ?: false
        if (changeOrientation) {
            isShowBars = true
        }
        updateBookThemeStyle(changeOrientation, false)

        if (!novel.isValid()) {
            ToastUtil.showToast(R.string.md)
            finish()
            // Returning stops the listeners, flows and view setup below from running for a book
            // that fails isValid.
            return
        }
        fixStatusBar()
        // Locale.ROOT keeps the lowercasing independent of the device language, for example
        // Turkish dotted and dotless i. sourcesList entries must therefore stay lowercase.
        if (channel.lowercase(Locale.ROOT) in sourcesList && RegisterGuideDialog.shouldShowGuide()) {
            registerGuideDialog = RegisterGuideDialog(this, this)
            // observe tab
            lifecycleScope.launch {
                // If no entrance reference is available, the coroutine ends and no tab changes are
                // observed. A null innerTabFlow is skipped the same way.
                val entrance = EntranceActivity.activityRef?.get() ?: return@launch
                entrance.innerTabFlow?.collect { last ->
                    last?.let {
                        when (last.first) {
                            TabCode.MALL -> {
                                if (last.second == "READER") {
                                    registerGuideDialog?.showAutoUnLockGuide()
                                }
                            }

                            TabCode.BOOK_SHELF -> {
                                if (last.second == "READ_DETAILS") {
                                    registerGuideDialog?.showAutoUnLockGuide()
                                }
                            }

                            else -> {
                                Unit
                            }
                        }
                    }
                }
            }
        }

        readBookSource.setCallback(this)

        mViewBinding.run {
            imgBack.setOnSafeClickListener {
                onImageBackClick(this@ReaderActivity, it)
            }
            mirrorImageMiddle.setOnClickListener(this@ReaderActivity)
            mirrorText.setOnClickListener(this@ReaderActivity)
            textQuaternary.setOnClickListener(this@ReaderActivity)
            image.setOnClickListener(this@ReaderActivity)
            menuBinding.menuAction.setOnClickListener(this@ReaderActivity)
            svgTask.setOnClickListener(this@ReaderActivity)
            textTertiary.setOnClickListener(this@ReaderActivity)
            imgBatchUnlock.setOnClickListener(this@ReaderActivity)
            // Only the visibility is changed. The click listener on imgBatchUnlock stays set.
            if (AppConfig.isLimitFreeSupported()) {
                imgBatchUnlockDiscount.isVisible = false
                imgBatchUnlock.isVisible = false
            }
            linearThree.setOnClickListener(this@ReaderActivity)
            BrightnessUtils.setWindowBrightness(window, AppPreferences.instance.brightness)
        }
        initBatchUnlockView()
        viewModel.refreshAdvConfig(novel.mId)
        changeScrollType()
        updateTopUp()

        // observe changes to currently shown chapter, update page range accordingly
        lifecycleScope.launch {
            // The pair is (first chapter, count). Pairs with a count of 0 or less are dropped.
            // Example: (5, 3) shows the range 5 to 7.
            viewModel.chapterIndexFlow
                .filter { it.second > 0 }
                .distinctUntilChanged { old, new -> old == new }
                .collect { pair ->
                    mViewBinding.tipsView.setText(
                        getString(R.string.g8, pair.first, pair.first + pair.second - 1)
                    )
                }
        }

        // pay read collect
        lifecycleScope.launch {
            viewModel.paymentReaderModeFlow.collect {
                mViewBinding.viewPager.setStyle(it)
            }
        }

        lifecycleScope.launch {
            viewModel.loadingFlow
                .collect {
                    if (it == false) {
                        // Ad reward states are collected only once loadingFlow has emitted false.
                        lifecycleScope.launch {
                            AdsManager.getAdManager().adState.collect { state ->
                                if (state == AdsManager.AdState.REWARD_FINISH) {
                                    // Nothing happens unless isAutoUnlock holds a value. If the
                                    // pager has no current chapter id, this state is skipped.
                                    viewModel.isAutoUnlock.value?.let {
                                        viewModel.isAutoUnLocking.set(true)
                                        viewModel.autoUnLockWithAd(
                                            chapterPos = readBookSource.readingCursor,
                                            chapterId = mViewBinding.viewPager.getCurrentChapterId()
                                                ?: return@collect,
                                            credit = mViewBinding.viewPager.getLockChapterNum(),
                                            availableNum = mViewBinding.viewPager.getLockChapterNum(),
                                            viewPager = mViewBinding.viewPager
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
        }
        lifecycleScope.launch {
            viewModel.readPosFlow.collect {

            }
        }
        // task collect
        lifecycleScope.launch {
            viewModel.durPosFlow.collect {
                val currentChapter = readBookSource.readingCursor
                // A negative cursor means no chapter is being read, so no progress is stored.
                if (currentChapter < 0) return@collect
                viewModel.cache.setReadProgress(novel.mId, currentChapter, it)
            }
        }

        lifecycleScope.launch {
            // Collection runs only while the activity is resumed and restarts on each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventFlow<TTSState>().collect {
                    when (it) {
                        TTSStart -> changeScrollType()
                        TTSStop -> changeScrollType()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventFlow<ChapterLockStateEvent> {
                    // This is launched in lifecycleScope, not the RESUMED block. The delayed lock
                    // update therefore still runs if the activity pauses within the 100 ms, and is
                    // cancelled only on destroy.
                    lifecycleScope.launch {
                        delay(100)
                        mViewBinding.viewPager.handleLockEvent(it.chapterId, it.isActive, it.isLocked, it.cost, true)
                    }
                }
            }
        }
        mViewBinding.menuBinding.menuTitle.setOnClickListener(this)

        mViewBinding.menuBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        chapterAdapter = ChapterAdapter(
            this,
            true,
            novel.mId,
            true,
            novel.startChargeChapter
        )
        chapterAdapter.listener = this
        mViewBinding.menuBinding.recyclerView.adapter = chapterAdapter

        mViewBinding.contentDrawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                refreshMenu()
                Trackers.sendTrackData(ChapterListClickEvent(novel.mId.toString(), "reading"))
                // Posting waits for the drawer's list to be laid out before the visible range is
                // measured.
                drawerView.post {
                    RecyclerVisibilityHelper(mViewBinding.menuBinding.recyclerView)
                        .notifyVisibleRange(this@ReaderActivity)
                }
            }

            override fun onDrawerClosed(drawerView: View) {}
        })

        lifecycleScope.launch {
            AppConfig.expiryFlow.collect {
                val skuList = AppConfig.skuList
                mViewBinding.tvUltimate.text =
                    skuList?.buymemberprice?.title ?: getString(R.string.ye)
                mViewBinding.top2.text = skuList?.buymemberprice?.title ?: getString(R.string.ye)
            }
        }

        val svgTask = mViewBinding.svgTask
        val loader = SvgaAnimatorFactory.create(svgTask.context)
        val uri = SvgaUtils.assetUri("svga/reward_inter.svga")
        val request = SvgaRequest.Builder(svgTask.context)
            .setData(uri)
            .setImageView(svgTask)
            .build()
        loader.load(request)
        val recyclerView: RecyclerView = mViewBinding.menuBinding.recyclerView
        RecyclerVisibilityHelper(recyclerView).listenForScrollIdle(this)

        lastBookId = novel.mId
        viewModel.fetchRecommendPopupData(novel)
        viewModel.fetchPaymentReaderData {
            onCreateComplete(this)
        }
        mViewBinding.tipsView.setText(getString(R.string.g7))

        // observe read chapter number
        lifecycleScope.launch {
            viewModel.popupChapterNumFlow.collect(object : FlowCollector<Int> {
                override suspend fun emit(popup: Int) {
                    // The view is shown only when popup is 1 or less. Its text is still updated
                    // for any value.
                    mViewBinding.textTertiary.isVisible = popup <= 1
                    mViewBinding.textTertiary.text = getString(R.string.xk, popup)
                }
            })
        }
        // observe read access amount
        lifecycleScope.launch {
            viewModel.readReportFlow.collect { report ->
            }
        }
        lifecycleScope.launch {
            viewModel.stringFlow.collect {
                it?.let { whiteToast(it, com.rainbow.base.R.color.color_dd7f7f7f, Toast.LENGTH_SHORT, true) }
            }
        }
        observeWaiterUnlockConfig()
        observeDownload()

        lifecycleScope.launch {
            // The CREATED state is left only on destroy, so this block runs once per instance. It
            // reads whatever svgaDataFlow holds 10 seconds after start.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                delay(10_000)
                handleSvgaDataUpdate(viewModel.svgaDataFlow.value, true)
            }
        }
        observeWelfareStats()
        observeLimitFreeStats()
        observeShowInterstitialAd()
    }
}
