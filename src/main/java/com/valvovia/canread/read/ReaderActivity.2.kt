package com.valvovia.canread.read

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import com.valvovia.readbook.ui.ReadLimitFreeBonusDialog
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.user.LoginStorage
import com.valvovia.util.CommonUtils
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import device.notch.hasNotchScreen
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ReaderActivity : BaseActivity<ActivityReaderBinding>(), ReaderViewCallBack,
    ReadBookSource.ReadBookCallback, ChapterClickListener,
    ReadConfigDialog.ReadConfigListener, BaseReadEndView.CallBack, ReadFlagRecommendView.ICallBack,
    GpBillingManager.PayCallback2, RecyclerVisibilityHelper.VisibleRangeListener,
    ReadChapterEndView.ICallBack  {

    private lateinit var novel: Book
    private var beginTime: Long = 0

    private val isNotchScreen by lazy{
        this@ReaderActivity.hasNotchScreen()
    }

    private fun initBatchUnlockView() {
        lifecycleScope.launch {
            downloadDialog.fetchBatchUnlockInfo(novel.mId, 0L)
        }
    }

    private fun initBook() {
        mViewBinding.loadingView.visibility = View.VISIBLE
        // A missing chapter id is passed as -1.
        val cid = intent?.getLongExtra("CHAPTER_ID", -1L) ?: -1L
        val autoShowBatchUnlock = intent?.getBooleanExtra("autoShowBatchUnlock",false) ?: false
        viewModel.initBook(novel, cid) {
            if (autoShowBatchUnlock) {
                // Reset the extra so a later call to initBook with this intent does not open the
                // batch-unlock view again.
                intent?.putExtra("autoShowBatchUnlock",false)
                onClick(mViewBinding.imageTop)
            }
            check2ShowDialog()
        }
        // Set right after the call, possibly before the callback passed to initBook runs.
        beginTime = System.currentTimeMillis()
    }

    private val limitSubscribeDialog by lazy {
        // For type 1, when no limit-offer dialog is shown, the first time shows the bonus dialog
        // and opens the subscribe dialog after it; later times open the subscribe dialog directly.
        object : LimitSubscribeDialog(this@ReaderActivity, readBookSource, lifecycleScope, { type: Int ->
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
        }) {}
    }

    private fun observeDownload() {
        ChapterDataFetcher.instance.progress.observe(this) { progress ->
            if (progress == null) return@observe
            Log.e("123456", "show, ${progress.chapterId}")
            mViewBinding.dlProgress.visibility = View.VISIBLE
            mViewBinding.dlProgress.setTotalChapters(progress.totalSize)
            mViewBinding.dlProgress.setDownloadingChapters(progress.currentSize)
        }

        ChapterDataFetcher.instance.chapterListResult.observe(this) { result ->
            if (result == null) return@observe
            Log.e("123456", "dismiss")
            mViewBinding.dlProgress.visibility = View.GONE
            if (result.isDone) {
                if (!result.isFromDetail) {
                    ToastUtil.showToast(
                        CommonUtils.getFormattedString(
                            this,
                            R.string.eh, result.startIndex, result.endIndex
                        )
                    )
                }
            } else {
                ToastUtil.showToast(R.string.ef)
            }
            // LiveData hands its last value to new observers, so clearing it stops the same result
            // from showing again.
            ChapterDataFetcher.instance.clearLiveData()
        }
    }

    private fun observeLimitFreeStats() {
        // Seeded from the current value so the field is set before the collector first runs.
        readBookSource.noticeShown = AppConfig.memberFlow.value
        lifecycleScope.launch{
            AppConfig.memberFlow.collect {
                readBookSource.noticeShown = it
            }
        }
        lifecycleScope.launch{
            AppConfig.expiryFlow.collect {
                mViewBinding.limitFree.expireTs = it
            }
        }
    }

    private fun observeShowBannerAd() {
        MainScope().launch {
            AppConfig.loginFlow.collect {
                // Reads AppConfig.isLogin, not the emitted value; below 1 counts as logged out.
                if (AppConfig.isLogin < 1) {
                    mViewBinding.bannerHolder.remove()
                } else {
                    mViewBinding.bannerHolder.add()
                }
            }
        }
        var isFirstShowBannerAd = true
        // Skips the first emission and re-adds the banner on every later one.
        MainScope().launch {
            AppConfig.loginFlow.collect {
                if (isFirstShowBannerAd) {
                    isFirstShowBannerAd = false
                } else {
                    mViewBinding.bannerHolder.add()
                }
            }
        }
    }

    private fun observeShowInterstitialAd() {
        lifecycleScope.launch {
            AppConfig.limitFreeFlow.collect {
            }
        }
    }
    private fun observeWaiterUnlockConfig() {
        lifecycleScope.launch{
            // When EntranceActivity.instance or its referent is null, nothing is collected.
            EntranceActivity.instance?.get()?.unlockConfigFlow?.collect {
                viewModel.resetWaiterUnlockConfig(it)
            }
        }
    }

    private fun observeWelfareStats() {
        // Only seeded here; later emissions go to the view model, not to readBookSource.
        readBookSource.chapterStarted = LoginStorage.welfareFlow.value
        lifecycleScope.launch{
            LoginStorage.welfareFlow.collect {
                viewModel.setWelfareStatus(it)
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so the free-bonus dialog appears at most once per process, across
         * every ReaderActivity instance.
         */
        private var isLimitFreeBonusDialogShowed = false
    }
}
