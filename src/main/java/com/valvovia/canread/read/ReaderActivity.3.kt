package com.valvovia.canread.read

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.net.AddBookEvent
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.canread.widget.RegisterGuideDialog
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.ReadSettings
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.ui.ReadLimitSubscribeDialog
import com.valvovia.readbook.ui.ReaderContentContract
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.SlideCoverReadView
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.tracker.Trackers
import com.valvovia.util.SystemUiHelper
import com.valvovia.widget.dialog.ThemeGuideDialog
import com.valvovia.yaread.R
import app.account.AppPreferences
import com.valvovia.util.NotchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReaderActivity : BaseActivity<ActivityReaderBinding>(), ReaderViewCallBack,
    ReadBookSource.ReadBookCallback, ChapterClickListener,
    ReadConfigDialog.ReadConfigListener, BaseReadEndView.CallBack,
    ReadFlagRecommendView.ICallBack,
    GpBillingManager.PayCallback2, RecyclerVisibilityHelper.VisibleRangeListener,
    ReadChapterEndView.ICallBack {
    lateinit var novel: Book

    private var readView: ReaderContentContract? = null

    private var currentChapterId: Long = 0L

    private var chapterAdapter: ChapterAdapter? = null

    private var hasShowBackDialog = false

    private var startInterAdChapterIndex: Int? = null

    private var isNotEndView = true

    private val limitSubscribeDialog = lazy {
        ReadLimitSubscribeDialog(this)
    }

    private var isAutoUnlockEnable = false

    // 是否显示状态栏和导航栏
    private var isShowBars: Boolean = false

    private var registerGuideDialog: RegisterGuideDialog? = null

    override fun endAnimation() {}

    override fun everyTimeShowLock() {
        registerGuideDialog?.show()
    }

    override fun goWelfare() {
        WebActivity.goWelfare(this, "app_reader")
    }

    override fun goLimitFree() {
        WebActivity.goLimitFree(this, "app_reader")
    }

    private fun showLimitSubscribeDialog(type: Int? = null) {
        val payType = viewModel.chapterIndexFlow.value.second
        val freeChapter =
            readBookSource.chapterList?.firstOrNull { it.unlock == 0 }
        limitSubscribeDialog.value.run {
            paymentMode = viewModel.paymentReaderModeFlow.value
            novel = this@ReaderActivity.novel
            chapter = freeChapter
            // When no explicit type is passed, 1 means the reader's value is below the price of
            // the first chapter with unlock == 0, else 0. For example, 30 against a price of 50
            // gives 1. With no such chapter the price counts as 0.
            limitType =
                type ?: if (payType < (freeChapter?.price
                        ?: 0)
                ) 1 else 0
            showWithBottomMargin(getMViewBinding().rightFrame.height)
            // The dialog is shown before payment data exists. Once the fetch completes, the same
            // dialog instance gets the mode and redraws its content.
            if (viewModel.paymentReaderModeFlow.value == null) {
                viewModel.fetchPaymentReaderData {
                    this.paymentMode = viewModel.paymentReaderModeFlow.value
                    this.refreshContentView()
                }
            }
        }
    }

    override fun goTopup(chapterId: Long) {
        WebDialogActivity.showCharge(
            this,
            novel.mId,
            "read_lock",
            "1",
            chapterId.toString()
        )

    }

    override fun addToLib(callback: (() -> Unit)?, from: String) {
        Trackers.sendTrackData(AddBookEvent(novel.mId.toString(), novel.isCollect, from))
        viewModel.addToLib(novel, from, "add_user", { showOrHideBars() }, callback)
    }

    override suspend fun allAddToLib(datas: List<Book>, from: String): Boolean {
        return viewModel.allAddToLib(datas, from)
    }

    override fun applyUnlockStatus(isOpen: Boolean) {
        lifecycleScope.launch {
            showLoad()
            // Local auto-unlock state and the list change only when the switch returns 0. The
            // loading indicator closes on every outcome.
            if (viewModel.switchAutoUnlock(if (isOpen) 1 else 0) == 0) {
                readBookSource.setAutoUnlock(isOpen)
                notifyDataSetChange()
            }
            closeLoad()
        }
    }

    internal fun showOrHideBars() {
        if (isShowBars) {
            getMViewBinding().apply {
                // On the end view the collect and top-up buttons replace the navigation bar. On
                // text pages it is the reverse.
                ivCollect.visibility =
                    if (isNotEndView) View.GONE else View.VISIBLE
                ivTopUp.visibility =
                    if (isNotEndView) View.GONE else View.VISIBLE
                sideLinear.visibility = View.VISIBLE
                flNavigation.visibility = if (isNotEndView) View.VISIBLE else View.GONE
                image.visibility =
                    if (novel.isCollect != 1 && isNotEndView) View.VISIBLE else View.GONE
                NotchUtils.with(this@ReaderActivity).statusBarDarkFont(!AppPreferences.isNightTheme).init()
                // The system navigation bar follows flNavigation, so it is hidden whenever the end
                // view is showing.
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
            SystemUiHelper.hideSystemUi(window)
            getMViewBinding().sideLinear.visibility = View.GONE
            getMViewBinding().flNavigation.visibility = View.GONE
            getMViewBinding().image.visibility = View.GONE
            getMViewBinding().ivCollect.visibility = View.GONE
            getMViewBinding().ivTopUp.visibility = View.GONE
        }
    }

    override fun isEndViewChapter(isEndTextPage: Boolean) {
        this.isNotEndView = !isEndTextPage
        // On the end view the drawer is locked closed so the chapter list cannot be swiped open.
        // Normal pages restore the default lock mode.
        getMViewBinding().contentDrawer.setDrawerLockMode(if (isNotEndView) DrawerLayout.LOCK_MODE_UNDEFINED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Leaving the end view resets paging, while entering it only refreshes the layout.
        if (isNotEndView) readView?.resetPaging() else readView?.refreshLayout()
    }

    override fun isUseEventBus() = true

    private fun reqCheckIsShowGuide() {
        if (AppPreferences.isAlreadyShowGuideMode.not()) {
            // The flag is set on any emission, whatever its value. The theme guide dialog only
            // opens when that value is 1.
            viewModel.chapterTailLiveData.observe(this) {
                AppPreferences.isAlreadyShowGuideMode = true
                if (it == 1) {
                    val themeDialog = ThemeGuideDialog(this)
                    themeDialog.show()
                }

            }
        }
    }

    private fun updateTopUp(){
        getMViewBinding().ivTopUp.setImageResource(
            when (AppPreferences.themeModel) {
                // Theme model 3 uses its own icon pair, and the page model picks one icon within
                // each pair.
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

    private fun updateBookThemeStyle(invalidate: Boolean, loadContent: Boolean) {
        this.let {
            ReadSettings.textSize = AppPreferences.fontPixelSize
            ReadSettings.textTypeface = AppPreferences.getTypeface()
            // Chapters are reloaded only when invalidate is true. Otherwise only the shared text
            // size and typeface change, and take effect on the next layout.
            if (invalidate) {
                readBookSource.reloadChapters(loadContent)
            }
        }
    }

    override val isAdapterThemeStyle: Boolean
        get() = true

    fun dismissInterAd() {
        readView?.run {
            this.clearContent()
            // The content is cleared before the chapter at the stored ad index is removed. That
            // index may still be null.
            readBookSource.removeChapterAt(startInterAdChapterIndex)
        }
    }

    override fun batchUnlock(chapter: Chapter, autoUnlock: Boolean) {
        currentChapterId = chapter.chapterId
        downloadDialog.showDownload(
            novel,
            readBookSource.findUnlockedChapterId(currentChapterId),
            readBookSource.findChapterTitle(currentChapterId) ?: chapter.title,
            readBookSource.chapterList,
            3,
            chapter.isWaitFree == 1
        )
    }

    override fun changeToNextOrPrev(isNext: Boolean) {
        // Only the slide-cover view can turn pages from here. Other view types ignore the request.
        if (readView is SlideCoverReadView) {
            (readView as? SlideCoverReadView)?.setCurrentPage(isNext)
        }
    }

    override fun notifyChapterList(chapterId: Long, isCountDownFinish: Boolean) {
        readBookSource.resetToChapter(chapterId)
        viewModel.refreshChapterList(novel)
    }

    override fun dismissPayLoading() {
        closeLoad()
    }

    override fun notifyDataSetChange() {
        readView?.notifyDataSetChange()
    }

    override suspend fun fetchFlagRecommendBooks(isRefresh: Boolean, book: Book): List<Book> {
        return viewModel.fetchFlagRecommendBooks(isRefresh, book)
    }

    override suspend fun fetchRecommendBooks(book: Book): List<Book> {
        return viewModel.fetchRecommendBooks(book)
    }

    override fun finish() {
        // The in-reader flag is cleared before the activity actually finishes.
        AppPreferences.isInReader = false
        super.finish()
    }

    @SuppressLint("SetTextI18n")
    override fun loadRecommendFirstChapter(book: Book, isFirst: Boolean) {
        readView?.showLoading()
        // Only a non-first load is recorded. The retry below passes true so that a retry is not
        // recorded twice.
        if (!isFirst) {
            viewModel.recordRecommendRead(book.mId, book.mId.toString())
        }
        // A retry reloads the same book as a first load.
        readView?.setOnRetryListener { loadRecommendFirstChapter(book, true) }
        lifecycleScope.launch {
            // A null chapter leaves the loading state showing.
            viewModel.fetchRecommendFirstChapter(book)?.let {
                withContext(Dispatchers.Main) {
                    readBookSource.showRecommendChapter(book, it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded so the register guide dialog can complete its own flow.
        registerGuideDialog?.handleActivityResult(requestCode, resultCode, data)
    }
}
