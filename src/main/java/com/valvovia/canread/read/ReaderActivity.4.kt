package com.valvovia.canread.read

import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.net.AppLanguageSwitchPopupClick
import com.valvovia.canread.net.AppLanguageSwitchPopupShow
import com.valvovia.canread.net.ReadingEvent
import com.valvovia.canread.net.TaskCenterIntent
import com.valvovia.canread.net.TaskEntranceClickEvent
import com.valvovia.canread.net.service.NovelMallChapterTailConfigModel
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.canread.web.WebActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.ClosePayEvent
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.model.TextChapter
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.ReaderContentContract
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.tracker.Trackers
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import com.tencent.mmkv.MMKV
import com.valvovia.canread.router.RouteManager
import com.valvovia.util.ToastUtil
import app.account.AppPreferences
import app.language.LanguageHelper
import logger.SwLogger
import org.greenrobot.eventbus.EventBus
import com.valvovia.canread.event.ChapterLockedEvent
import com.valvovia.canread.event.ReaderExitEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReaderActivity : BaseActivity<ActivityReaderBinding>(), ReaderViewCallBack,
    ReadBookSource.ReadBookCallback, ChapterClickListener, ReadConfigDialog.ReadConfigListener,
    BaseReadEndView.CallBack, ReadFlagRecommendView.ICallBack, GpBillingManager.PayCallback2,
    RecyclerVisibilityHelper.VisibleRangeListener, ReadChapterEndView.ICallBack {
    private lateinit var novel: Book
    private var readView: ReaderContentContract? = null

    /**
     * The default lazy mode is synchronized. The add-to-library dialog uses NONE, so it must be
     * first accessed on the main thread.
     */
    val readConfigDialog = lazy { ReadConfigDialog(this, this) }
    private val addToLibDialog = lazy(LazyThreadSafetyMode.NONE) { addToLibDialog1() }

    /**
     * Holds either "forward" or "backward", and is persisted on every toggle.
     */
    private var order = "forward"
    private var currentChapterId = 0L
    var chapterAdapter: ChapterAdapter? = null
    private var isNotEndView = false
    private var isShowBars = false
    private var hasShowBackDialog = false
    /**
     * Ensures ReadingEvent is sent at most once per activity instance.
     */
    private var isTrackedOpenFinish = false
    private var source: String? = null
    private var channel: String? = null

    private var shareUid: String? = null
    private var isFromNewIntent = false
    companion object

    override fun onAutoAddLibChange(isOpen: Boolean) {
        readConfigDialog.value.setAutoAddLib(isOpen)
    }


    override fun onAutoStatusChange(isOpen: Boolean) {
        launch {
            showLoad()
            // The switch is applied locally only when the server returns 0. Otherwise the dialog
            // switch is reverted to its previous state.
            val code = viewModel.updateAutoStatus(if (isOpen) 1 else 0)
            closeLoad()
            if (code == 0) {
                readBookSource.setAutoStatus(isOpen)
                notifyDataSetChange()
            } else {
                readConfigDialog.value.setAutoStatus(!isOpen)
            }
        }
    }

    override fun onContentLoadFinish(textChapter: TextChapter?) {

        launch {
            // The ad-free report is sent only when the book and the source both report 1.
            if (novel.isAdFree == 1 && readBookSource.getAdFreeType() == 1) {
                viewModel.reportAdFree(novel.mId)
            }
            mViewBinding.loadingView.visibility = View.GONE
            // A toast is shown only for a non-empty unlock title on a book with no wait time.
            textChapter?.unlockChapterTitle?.let {
                if (it.isNotEmpty()) {
                    if (novel.waitTime == 0L) {
                        ToastUtil.showToast(getString(R.string.q4, it))
                    }
                }
            }
            // getOrNull skips this block when the index is outside the list. Clearing update
            // removes the chapter's update mark in the list.
            readBookSource.getChapterList()?.getOrNull(readBookSource.getDurChapterIndex())?.run {
                update = 0
                chapterAdapter?.notifyDataSetChanged()
                // The open-finish event is tracked once per activity instance, not once per
                // chapter load.
                if (!isTrackedOpenFinish) {
                    isTrackedOpenFinish = true
                    Trackers.sendTrackData(
                        ReadingEvent(
                            novel.mId.toString(), chapterId.toString(),
                            readBookSource.getEnterSource(), shareUid, readBookSource.getEnterPage(),
                            readBookSource.getEnterModule(), getMallId()
                        )
                    )
                }

            }

        }
    }

    /**
     * Scrolling the content hides the bars if they are showing.
     */
    override fun onContentScroll() {
        if (isShowBars) {
            isShowBars = false
            showOrHideBars()
        }
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.m1 -> {
                val chapter = readBookSource.getCurrentChapter()
                if (chapter != null) {
                    downloadDialog.showDownload(
                        novel, readBookSource.getChapterSort(chapter.chapterId),
                        readBookSource.getChapterTitle(currentChapterId) ?: chapter.title,
                        readBookSource.getChapterList(), 2
                    )
                }
            }

            R.id.a9w -> {
                readConfigDialog.value.show()
            }

            R.id.a85 -> {
                val isNight = AppPreferences.isNightMode()
                val oldTheme = if (isNight) "night" else "day"
                // oldTheme is captured before and newTheme after this write, so onReadConfigChange
                // receives both states.
                AppPreferences.setReadTheme(if (AppPreferences.isNightMode()) AppPreferences.getDayTheme() else 3)
                val newTheme = if (AppPreferences.isNightMode()) "night" else "day"
                sendUpdateThemeStyle()
                onReadConfigChange(3, oldTheme, newTheme)
                readBookSource.refreshContent()
            }

            R.id.a_r -> {
                RouteManager.openBookDetail(this, novel.mId)
            }

            R.id.a9s -> {
                mViewBinding.contentDrawer.openDrawer(Gravity.START)
                // Waits 500 ms off the main thread, then hops back to Main, so onReaderDelayed
                // runs on the UI thread. It is cancelled with the lifecycle scope.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(500)
                    lifecycleScope.launch(Dispatchers.Main) {
                        onReaderDelayed()
                    }
                }
            }

            R.id.sb -> {
                WebActivity.goRewards(this,"app_reader")
                Trackers.sendTrackData(TaskCenterIntent(entrance = 2))
            }

            R.id.ax -> {
                addToLib(null, "3")
            }

            R.id.mj -> {
                // The current chapter is only looked up when the chapter list has entries
                val chapter = if (!readBookSource.getChapterList().isNullOrEmpty()) {
                    readBookSource.getChapterList()?.get(readBookSource.getDurChapterIndex())
                } else {
                    null
                }
                FeedbackActivity.start(this, chapter?.bookId, chapter?.chapterId)
            }

            R.id.pa -> {
                // The toggle only understands "forward" and "backward". Any other value leaves the
                // order unchanged but still reverses the adapter.
                when (order) {
                    "forward" -> {
                        mViewBinding.menuBinding.orderIcon.scaleY = -1f
                        order = "backward"
                    }
                    "backward" -> {
                        mViewBinding.menuBinding.orderIcon.scaleY = 1f
                        order = "forward"
                    }
                }
                AppPreferences.setChapterOrder(order)
                chapterAdapter?.reverseOrder()
                mViewBinding.menuBinding.chapterList.smoothScrollToPosition(0)
            }

            R.id.a0k -> {
                WebActivity.goRewards(this,"app_reader")
                Trackers.sendTrackData(TaskEntranceClickEvent("reading"))
            }
        }
    }

    /**
     * Bars and drawer close even when the click is rejected. False means no chapter load was
     * started.
     */
    override fun onBookChapterClick(chapter: Chapter): Boolean {
        isShowBars = false
        showOrHideBars()
        mViewBinding.contentDrawer.closeDrawers()
        // Tapping the chapter already being read does not reload it.
        if (chapter.index == readBookSource.getDurChapterIndex()) {
            return false
        }
        if (AppConfig.isContentLockEnabled() && chapter.isContentLock) {
            EventBus.getDefault().post(ChapterLockedEvent())
            return false
        }
        mViewBinding.loadingView.visibility = View.VISIBLE
        // The view is reset before the new chapter loads so old content is not shown under the
        // loading view.
        readView?.reset()
        viewModel.loadChapter(chapter.index)
        return true
    }

    override fun onChapterStatusChange() {
        viewModel.reloadChapterList()
        viewModel.reloadBookInfo()
    }

    override fun onBackPressed() {
        // Both events are posted before any branch, so they go out even when a dialog below
        // swallows the back press.
        EventBus.getDefault().post(ClosePayEvent())
        EventBus.getDefault().post(ReaderExitEvent())
        val recommendBooks = viewModel.getRecommendBooks()
        // The reader counts as having reached further when the current chapter index is past the
        // one reading started at. Staying in the start chapter keeps this false.
        val reachLast = readBookSource.getStartChapterIndex() < readBookSource.getDurChapterIndex()
        // Without the end-view flag, none of the exit prompts apply and back behaves normally.
        if (!isNotEndView) {
            super.onBackPressed()
            return
        }
        if (recommendBooks.isNullOrEmpty() || reachLast) {
            if (reachLast) {
                // The add-to-library prompt only appears when the book is neither collected nor
                // added during this session. Returning here keeps the reader open.
                if (novel.isCollect == 0 && !viewModel.hasAddedToLib()) {
                    // Repeated back presses must not stack a second copy of the lazily built
                    // dialog.
                    if (!addToLibDialog.value.isShowing) {
                        addToLibDialog.value.show()
                    }
                    return
                }
            }
            // Only these three literal channel values trigger the language prompt. A null channel
            // never matches.
            if(arrayOf("AF","FaceBook","landing").contains(channel)){
                if (LanguageHelper.shouldAskSwitch(novel)){
                    SwLogger.log("深链来源书籍退出弹窗")
                    val languageMap = LanguageHelper.getLanguageMap()
                    // Falls back to "en" when the book's language has no entry in the map.
                    val language = languageMap[novel.language] ?: "en"
                    val getLanguageNameTarget = getString(R.string.me, LanguageHelper.getLanguageName(language))
                    val getDialogConfirmBtn = getString(R.string.dj)
                    val getDialogCancelBtn = getString(R.string.br)
                    val languageFrom = language
                    object : DialogTwoButton(this, getLanguageNameTarget, null, getDialogCancelBtn, getDialogConfirmBtn) {
                        override fun onCancelClick() {
                            dismiss()
                            finish()
                            Trackers.sendTrackData(
                                AppLanguageSwitchPopupClick(
                                LanguageHelper.getLanguageName(languageFrom),
                                LanguageHelper.getLanguageName((AppPreferences.getMmkv().value as MMKV).getString("LANGUAGE", "en")),
                                type="cancel")
                            )
                        }
                        override fun onConfirmClick() {
                            dismiss()
                            val prefs = AppPreferences
                            prefs.setShowLanguageSwitch(false)
                            LanguageHelper.switchLanguage(languageFrom, this@ReaderActivity)
                            Trackers.sendTrackData(
                                AppLanguageSwitchPopupClick(
                                LanguageHelper.getLanguageName(languageFrom),
                                LanguageHelper.getLanguageName((prefs.getMmkv().value as MMKV).getString("LANGUAGE", "en")),
                                type="confirm")
                            )
                        }

                    }.show()
                    // The show event is sent once the dialog is up. The return leaves the activity
                    // open until a button finishes it or switches language.
                    Trackers.sendTrackData(
                        AppLanguageSwitchPopupShow(
                        LanguageHelper.getLanguageName(languageFrom),
                        LanguageHelper.getLanguageName((AppPreferences.getMmkv().value as MMKV).getString("LANGUAGE", "en")))
                    )
                    return
                }
            }
            // When opened through a new intent, leaving goes to the discover screen instead of
            // popping the activity.
            if (!isFromNewIntent){
                super.onBackPressed()
            }else{
                onDiscover()
            }
            return
        }
        // The recommend dialog is shown once. Every way out of it finishes the activity. Later
        // back presses while the flag is set do nothing.
        if (!hasShowBackDialog) {
            val recommendDialog = ReadRecommendDialog()
            recommendDialog.showWithData(supportFragmentManager, recommendBooks, viewModel.getRecommendTitle(), viewModel.getRecommendType())
            recommendDialog.setOnReadListener {
                finish()
            }
            recommendDialog.setOnCloseListener {
                finish()
            }
            recommendDialog.setOnDismissListener {
                finish()
            }
            hasShowBackDialog = true
        }
    }

    /**
     * Closing the end view goes through the same exit prompts as the back button.
     */
    override fun onClose() {
        onBackPressed()
    }

    override fun onConfigSuccess(chapterConfig: NovelMallChapterTailConfigModel) {
    }

}
