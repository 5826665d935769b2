package com.valvovia.canread.read

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.net.ChapterInfo
import com.valvovia.canread.net.ChapterListEvent
import com.valvovia.canread.net.ReadingColorClickEvent
import com.valvovia.canread.net.ReadingModeClickEvent
import com.valvovia.canread.net.ReadingPageReturnClickEvent
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.model.TextChapter
import com.valvovia.readbook.ui.ReaderContentContract
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.welbefen.util.ext.dp2px
import com.welbefen.util.ext.loadDrawable
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.SwLogger
import com.valvovia.canread.helper.TitleBarHelper
import app.account.AppPreferences
import ranges.VisibleItemRange
import java.util.ArrayList

class ReaderActivity : BaseActivity<ActivityReaderBinding>(),
    ReaderViewCallBack, ReadBookSource.ReadBookCallback, ChapterClickListener, ReadConfigDialog.ReadConfigListener, BaseReadEndView.CallBack,
    ReadFlagRecommendView.ICallBack, GpBillingManager.PayCallback2, RecyclerVisibilityHelper.VisibleRangeListener, ReadChapterEndView.ICallBack {

    /**
     * lateinit: reading it before initBook sets it throws.
     */
    lateinit var novel: Book
    var chapterAdapter: ChapterAdapter? = null

    private val adManager = ReadingAdManager(this)

    var readView: ReaderContentContract? = null

    var isShowBars = false

    private var startInterAdChapterIndex: Int? = null

    /**
     * Only "backward" is checked by refreshMenu. Any other value keeps the list in its given
     * order.
     */
    private var order = "forward"
    private var currentChapterId: Long = 0L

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
        mViewBinding.menuBinding.menuTitle.setTextColor(color)
        mViewBinding.menuBinding.menuStatus.setTextColor(ColorUtils.getColor(R.color.c6))
        mViewBinding.menuBinding.menuCount.setTextColor(color)
        mViewBinding.menuBinding.menuBackground.setBackgroundResource(R.color.d6)
        mViewBinding.menuBinding.menuArrow.setImageResource(R.mipmap.gf)
        mViewBinding.imageBottomA.setImageResource(R.mipmap.gb)
        mViewBinding.progressBar.setProgressDrawable(loadDrawable(R.drawable.l9))
        mViewBinding.imageTop.setImageResource(R.mipmap.b4)
        val themeModel = AppPreferences.instance.themeModel
        // themeModel 2 and 1 each pick their own background. Any other value gets the default one.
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
        mViewBinding.menuBinding.menuTitle.setTextColor(ColorUtils.getColor(R.color.dm))
        mViewBinding.menuBinding.menuStatus.setTextColor(ColorUtils.getColor(R.color.cq))
        mViewBinding.menuBinding.menuCount.setTextColor(ColorUtils.getColor(R.color.cv))
        mViewBinding.menuBinding.menuBackground.setBackgroundResource(R.color.t1)
        mViewBinding.menuBinding.menuArrow.setImageResource(R.mipmap.h7)
        mViewBinding.imageBottomA.setImageResource(R.mipmap.gm)
        mViewBinding.progressBar.setProgressDrawable(loadDrawable(R.drawable.l_))
    }

    override fun showPayLoading() {
        showLoad()
    }

    override fun readBookSourceProvider(): ReadBookSource = getReadBookSource()

    override fun readerViewSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only a height change restyles and reloads the content. A width-only change, or a call
        // with equal heights, is ignored.
        if (h == oldh) {
            return
        }
        updateBookThemeStyle(invalidate = true, loadContent = true)
    }

    override fun refreshChapterContent(chapter: Chapter) {
        mViewBinding.vLoading.visibility = View.VISIBLE
        // Removes the chapter with notify = false, so no listener is told. The loading view stays
        // visible.
        getReadBookSource().removeChapterById(chapter.chapterId, notify = false)
    }

    override fun preLoadContentAd(index: String) {
        if (!AppConfig.enabled) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            AdsProxy.preLoadContentAd(
                this@ReaderActivity,
                index,
                width = ScreenUtils.getScreenWidth() - dp2px(32),
                height = if (AppConfig.isAdaptiveAdMode()) null else 300
            )
        }
    }

    fun unlockByAdv(novelId: Long?, chapterId: Long?) {
        // Loading is shown only if it is not already up and adaptive ad mode is off. The callback
        // closes it either way.
        if (!isShowLoad() && !AppConfig.isAdaptiveAdMode()) {
            showLoad()
        }
        // A null id falls back to lastBookId and currentChapterId. lastBookId lives in the
        // companion, so it is shared by every instance of this activity.
        viewModel.unlockByAdv(novelId ?: lastBookId, chapterId ?: currentChapterId) { _ ->
            closeLoad()
        }
    }

    override fun unlockWaitFree(textChapter: TextChapter, succeed: (Int) -> Unit) {
        lifecycleScope.launch {
            showLoad()
            val autoAddLib = getReadBookSource().isAutoAddLib
            // When auto-add is on, the book is added to the library before the chapter is
            // unlocked. collect and the toast are set only if that add succeeds.
            if (autoAddLib) {
                viewModel.addToLibraryWithDefaults(novel, "10", "auto_add_wait_free", succeed = {
                    novel.collect = 1
                    ToastUtil.showToast(R.string.mb)
                })
            }
            val lLastChapter = viewModel.unlockWaitFree(novel, textChapter)
            // succeed receives the value returned by unlockWaitFree, and the loading view closes
            // after it runs.
            succeed(lLastChapter)
            closeLoad()
        }
    }

    override fun unlockChapter(
        book: Book,
        chapter: Chapter,
        autoUnlock: Boolean,
        callBack: ((Boolean, Int) -> Unit)?
    ) {
        viewModel.unlockChapter(this, book, chapter, autoUnlock, callBack)
    }

    override fun startInterAd(chapterIndex: Int) {
        val contract = readView
        // With no readView, nothing happens and the chapter index is not recorded for the
        // interstitial.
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

    override fun playAd(chapterId: Long) {
        adManager.showRewardedAd(novel.bookId, chapterId)
    }

    override fun onReadConfigChange(type: Int, lastValue: String, nowValue: String) {
        // Types 0 and 1 reload the content. Types 2-4 restyle without reloading. Any other type is
        // ignored.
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

            4 -> {
                // Switching the page-turn mode empties middleFrame before changeScrollType runs.
                mViewBinding.middleFrame.removeAllViews()
                changeScrollType()
                updateBookThemeStyle(loadContent = false, invalidate = true)
                Trackers.sendTrackData(ReadingPageReturnClickEvent(novel.mId, nowValue, lastValue))
                updateTopUp()
            }
        }
    }

    override fun showActionMenu() {
        // Each call flips the bar state and then applies it.
        isShowBars = !isShowBars
        showOrHideBars()
    }

    override fun shouldShowBatchDownload(chapterId: Long): Boolean {
        return downloadDialog.canBatchDownload(chapterId)
    }

    override fun sendUrge(count: Int) {
        val chapterId = getReadBookSource().getCurrentChapterId()
        Log.e("sendUrge", "chpterId=$chapterId ; novelId=${novel.mId}")
        viewModel.sendUrge(novel.mId, getReadBookSource().getCurrentChapterId(), count)
    }

    override fun onRecommendClick(book: Book) {
        val itemIds = book.mId.toString()
        // Position 0 in a one-item id list.
        val place = 0
        BookInfoActivity.launcher.startWithIdList(
            this,
            listOf(book.mId),
            place,
            book.mallId.toString(),
            source = "chapterend",
            itemIds = itemIds
        )
    }

    fun refreshMenu() {
        val readBookSource = getReadBookSource()
        readBookSource.chapterList?.let {
            chapterAdapter?.replaceChapters(it)
        }
        mViewBinding.menuBinding.menuTitle.text = novel.title
        mViewBinding.menuBinding.menuCount.text =
            getString(R.string.pv, readBookSource.chapterList?.size.toString())
        mViewBinding.menuBinding.menuStatus.text =
            if (novel.isCompleted) getString(R.string.dh) else getString(R.string.l3)

        // In backward order the adapter is cleared and the arrow is flipped vertically. This
        // happens only once a chapter list exists.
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

    companion object {
        private var lastBookId: Long = 0
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initBook()
        observeShowBannerAd()
    }

    override fun onResume() {
        super.onResume()
        AppPreferences.instance.setReadingShow(true)
        // Reapplies the hidden-bar state on every resume. When the bars are shown, they are left
        // as they are.
        if (!isShowBars) {
            showOrHideBars()
        }
        // novel is read here, so initBook in onPostCreate, which runs before onResume, must have
        // set it.
        AppPreferences.instance.setLastBoolId(novel.mId)
        taskManager.recordPause()
        fetchTextStyle()
        AdsProxy.resumeBannerAd()
        AdsProxy.resumeInlineBannerAd()
        fetchRankFans()
    }

    /**
     * Reports the chapter ids in the visible rows. Nothing is sent for an empty range or before
     * the chapter list has loaded.
     */
    override fun onVisiable(range: VisibleItemRange) {
        if (range.isEmpty()) {
            return
        }
        val readBookSource = getReadBookSource()
        val chapters = readBookSource.chapterList
        if (chapters == null) {
            return
        }
        val ids = ArrayList<ChapterInfo>()
        run {
            // Walks start..end inclusive and skips indices past the list end. With range 8..12 and
            // 10 chapters, only chapters 8 and 9 are reported. If start > end, the event still
            // goes out with an empty list.
            var i = range.start
            val e = range.end
            if (i <= e) {
                while (true) {
                    if (chapters.size > i) {
                        val chapterInfo = chapters[i]
                        ids.add(ChapterInfo(chapterInfo.chapterId.toString()))
                    }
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
                readBookSource.getChapterIndexTag(),
                ids
            )
        )
    }
}
