/*
 * Shows a bottom-sheet panel for unlocking and downloading chapters of a book in batches.
 * refreshShow stores the book and chapter context, then awaits the batch unlock config and the
 * user's coin balance. updatePanel uses them to build either an error state or a list of price
 * tiers, and it preselects the last tier through selectPrice. The action button retries loading,
 * opens the charge page when coins are short, or unlocks: a tier with zero origin price prefetches
 * free uncached chapters, and any other tier goes through the server in batchUnlock and then
 * prefetches. The dialog registers on EventBus when it is constructed, so release() must be called
 * to unregister it; a HideAdParams event re-queries the balance.
 */
package com.valvovia.canread.views

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.BookUnlockApi
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valvovia.canread.databinding.DialogDownloadBinding
import com.valvovia.canread.databinding.ItemBatchUnlockBinding
import com.valvovia.canread.net.service.BatchUnlockInfo
import com.valvovia.canread.net.service.PayUnlockInfo
import com.valvovia.canread.net.service.PayUnlockParams
import com.valvovia.canread.net.service.PricesPositionInfo
import com.valvovia.canread.net.service.UserBalanceModel
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import com.valvovia.util.getFormattedString
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.event.PayUnlockEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.SwLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.account.AppPreferences

/**
 * The host supplies showLoading and dismissLoading, which wrap each network step, and
 * unlockSucceed, which receives the server's unlock result whenever the server returns code 0.
 */
class DownloadDialog(
    private val act: Activity,
    private val scope: CoroutineScope,
    private val showLoading: () -> Unit,
    private val dismissLoading: () -> Unit,
    private val unlockSucceed: (PayUnlockInfo?) -> Unit,
    private val readBookSource: ReadBookSource? = null
) : BottomSheetDialog(act, R.style.`h2`), View.OnClickListener {
    companion object {
        private const val TAG = "DownloadDialog"
    }

    private var binding: DialogDownloadBinding? = null
    /**
     * Stays -1 until refreshShow runs. onClick maps 1 to charge source "6" and any other value to
     * "1".
     */
    private var fromType = -1
    private var book: Book? = null
    private var chapters: List<Chapter>? = null
    private var chapterId = 0L
    private var chapterTitle = ""
    private var batchUnlockInfo: BatchUnlockInfo? = null
    private var userBalance: UserBalanceModel? = null
    /**
     * Set only by selectPrice. It drives both canAfford and the tier that unlockChapter uses.
     */
    private var selectedPrice: PricesPositionInfo? = null
    private var canAfford = false
    /**
     * Set by updatePanel when the config or the balance is missing. While it is true, the action
     * button reloads instead of unlocking.
     */
    private var loadFailed = false
    /**
     * Taken from each refreshShow call. When it is true, a successful batch unlock also posts
     * PayUnlockEvent.
     */
    private var isWaitFree = false

    override fun onClick(v: View?) {
        if (v?.id == R.id.`nh`) {
            release()
        } else if (v?.id == R.id.`dj`) {
            // A retry replays the last stored arguments, and showDialog keeps its default of true,
            // so the panel is rebuilt and shown.
            if (loadFailed) {
                refreshShow(book, chapterId, chapterTitle, chapters, fromType, isWaitFree)
                return
            }
            if (canAfford) {
                // While ChapterDataFetcher reports that a fetch is running, a toast is shown and
                // no new unlock starts.
                if (ChapterDataFetcher.fetching.get()) {
                    ToastUtil.showToast(R.string.`bt`)
                } else {
                    book?.let { unlockChapter(it, chapterId) }
                }
            } else {
                book?.let {
                    // This local shadows the field and converts the numeric source into the string
                    // the charge page expects.
                    val fromType = if (fromType == 1) "6" else "1"
                    WebDialogActivity.showCharge(context, it.mId, "3", fromType)
                }
            }
        }
    }

    fun release() {
        // Dismisses only if the dialog is visible. It always unregisters, so after release no
        // HideAdParams events reach this dialog.
        if (isShowing) {
            dismiss()
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideAdParams) {
        scope.launch {
            // If the balance query fails it returns null, and the stored balance and the text stay
            // unchanged.
            val result = queryCoins()
            result?.data?.let {
                userBalance = it
                val gold = it.gold
                val bonus = it.bonus
                binding?.firstText?.text = context.getFormattedString(R.string.`b6`, gold, bonus)
                // Re-running selectPrice with the new totals recomputes canAfford and the button
                // label for the tier already chosen.
                selectedPrice?.let { sp -> selectPrice(sp) }
            }
        }
    }

    init {
        // Registration happens once per instance, at construction, and is paired with the
        // unregister call in release().
        EventBus.getDefault().register(this)
    }

    // Every chapter is currently treated as downloadable.
    fun canDownload(chapterId: Long): Boolean {
        return true
    }

    private fun unlockChapter(book: Book, chapterId: Long) {
        // With no tier selected, the click does nothing.
        val price = selectedPrice ?: return
        // A tier whose origin price is 0 skips the server. Free chapters are then collected and
        // prefetched locally.
        if (price.originPrice == 0L) {
            findFreeAndUnlockChapters(book.mId, book.title)
            return
        }
        batchUnlock(book, chapterId, price)
    }

    fun refreshShow(
        book: Book?,
        chapterId: Long?,
        chapterTitle: String,
        chapters: List<Chapter>?,
        fromType: Int,
        waitFree: Boolean = false,
        showDialog: Boolean = true
    ) {
        // A null book is ignored silently. A null chapterId gets a toast and leaves every stored
        // field unchanged.
        if (book == null) {
            return
        }
        if (chapterId == null) {
            ToastUtils.showLong(R.string.`pa`)
            return
        }
        isWaitFree = waitFree
        this.fromType = fromType
        this.book = book
        this.chapterId = chapterId
        this.chapterTitle = chapterTitle
        this.chapters = chapters
        // The old panel is hidden while the data reloads, and it is shown again only after both
        // requests finish.
        dismiss()
        showLoading.invoke()
        scope.launch {
            // The two requests run one after the other. Either one can return null on failure, and
            // updatePanel turns that into the network error state.
            val batchUnlockInfo = batchUnlockInfo(book.mId, chapterId)
            val userBalance = queryCoins()
            this@DownloadDialog.batchUnlockInfo = batchUnlockInfo?.data
            this@DownloadDialog.userBalance = userBalance?.data
            dismissLoading.invoke()
            // With showDialog false, the config and balance are refreshed, but no view is built or
            // shown.
            if (showDialog) {
                // When isShow() returns 0, a toast replaces the panel. A null config fails this
                // comparison and falls through to updatePanel's error state.
                if (this@DownloadDialog.batchUnlockInfo?.isShow() == 0) {
                    ToastUtils.showLong(R.string.`pa`)
                    return@launch
                }
                // A fresh binding is inflated on each refresh. setContentView replaces the
                // previous content, and the click listeners are attached again.
                val dialogBinding = DialogDownloadBinding.inflate(LayoutInflater.from(act))
                setContentView(dialogBinding.root)
                dialogBinding.button.setOnClickListener(this@DownloadDialog)
                dialogBinding.imageView.setOnClickListener(this@DownloadDialog)
                binding = dialogBinding
                updatePanel()
                show()
            }
        }
    }

    private fun updatePanel() {
        val localBinding = binding ?: return
        // Dark styling is used whenever night theme is on or the host is not a ReaderActivity.
        // Outside the reader it is therefore always dark, and themeModel only matters inside the
        // reader with night theme off.
        val isDarkMode = AppPreferences.isNightTheme || act !is ReaderActivity
        applyTheme(isDarkMode)
        val localBatchUnlockInfo = batchUnlockInfo
        val localUserBalance = userBalance
        // Either value being null counts as a network failure. In that case the button stays
        // visible as a retry.
        if (localBatchUnlockInfo == null || localUserBalance == null) {
            loadFailed = true
            showErrorState(isNetError = true, isDarkMode = isDarkMode)
            return
        }
        loadFailed = false
        val pricesPositions = localBatchUnlockInfo.pricesPositions
        // When the config loads but has no tiers, the non-network error hides the button, which
        // leaves no action to take.
        if (pricesPositions.isNullOrEmpty()) {
            showErrorState(isNetError = false, isDarkMode = isDarkMode)
            return
        }
        localBinding.thirdText.visibility = View.GONE
        localBinding.secondText.visibility = View.VISIBLE
        localBinding.linearLayout.visibility = View.VISIBLE
        localBinding.button.visibility = View.VISIBLE
        localBinding.firstText.visibility = View.VISIBLE
        // Clearing first keeps repeated refreshes from stacking duplicate tiers. It also makes
        // child positions match tier indexes for the selection logic.
        localBinding.linearLayout.removeAllViews()
        // The total size is passed so that only the last tier is preselected. For example, with 3
        // tiers, index 2 is marked selected.
        batchUnlockInfo?.pricesPositions?.forEachIndexed { index, item ->
            addPriceItem(localBinding.linearLayout, index, batchUnlockInfo?.pricesPositions?.size ?: 0, item, isDarkMode)
        }
        localBinding.secondText.text = if (chapterTitle.isEmpty()) {
            act.getString(R.string.`q6`)
        } else {
            act.getString(R.string.`q5`, chapterTitle)
        }
        localBinding.firstText.text = act.getFormattedString(R.string.`b6`, userBalance?.gold, userBalance?.bonus)
    }

    private fun showErrorState(isNetError: Boolean, isDarkMode: Boolean) {
        val localBinding = binding ?: return
        // The network error and the empty-tier case each use their own top drawable on thirdText.
        val drawableResId = if (isNetError) {
            R.mipmap.`dm`
        } else {
            R.mipmap.`dl`
        }
        localBinding.thirdText.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0)
        if (isNetError) {
            localBinding.button.text = act.getString(R.string.`n3`)
            localBinding.button.visibility = View.VISIBLE
            localBinding.thirdText.text = act.getString(R.string.`kd`)
        } else {
            localBinding.button.visibility = View.GONE
            localBinding.thirdText.text = act.getString(R.string.`ee`)
        }
        localBinding.secondText.visibility = View.GONE
        localBinding.thirdText.visibility = View.VISIBLE
        localBinding.linearLayout.visibility = View.GONE
        // INVISIBLE keeps firstText's space in the layout, whereas the other views are removed
        // with GONE.
        localBinding.firstText.visibility = View.INVISIBLE
    }

    private fun applyTheme(isDarkMode: Boolean) {
        val localBinding = binding ?: return
        if (isDarkMode) {
            localBinding.root.setBackgroundResource(R.drawable.`mi`)
            localBinding.fourthText.setTextColor(context.getColor(R.color.`we`))
            localBinding.separatorView.setBackgroundColor(context.getColor(R.color.`aw`))
            return
        }
        localBinding.fourthText.setTextColor(context.getColor(R.color.`ve`))
        // Theme models 1 and 2 share a separator colour and differ only in background. Any other
        // value uses the default pair.
        when (AppPreferences.themeModel) {
            1 -> {
                localBinding.root.setBackgroundResource(R.drawable.`mp`)
                localBinding.separatorView.setBackgroundColor(context.getColor(R.color.`vg`))
            }

            2 -> {
                localBinding.root.setBackgroundResource(R.drawable.`mn`)
                localBinding.separatorView.setBackgroundColor(context.getColor(R.color.`vg`))
            }

            else -> {
                localBinding.root.setBackgroundResource(R.drawable.`mo`)
                localBinding.separatorView.setBackgroundColor(context.getColor(R.color.`hl`))
            }
        }
    }

    private fun selectPrice(selected: PricesPositionInfo?) {
        // A missing balance counts as 0 coins. For example, gold 30 plus bonus 20 gives 50, so a
        // discountPrice of 50 is affordable and 51 is not.
        val totalCoins = (userBalance?.bonus ?: 0) + (userBalance?.gold ?: 0)
        selectedPrice = selected
        // A null selection clears selectedPrice but leaves canAfford and the button label at their
        // previous values.
        if (selected != null) {
            canAfford = totalCoins >= selected.discountPrice
            binding?.button?.text = if (canAfford) {
                context.getString(R.string.`eg`)
            } else {
                context.getString(R.string.`ge`)
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun addPriceItem(
        container: ViewGroup,
        index: Int,
        priceSize: Int,
        price: PricesPositionInfo,
        isDarkMode: Boolean
    ) {
        // With attachToRoot set to true, each item is appended to the container, so its child
        // position equals its index.
        val itemBinding = ItemBatchUnlockBinding.inflate(LayoutInflater.from(context), container, true)
        if (isDarkMode) {
            itemBinding.`b`.setBackgroundResource(R.drawable.`lj`)
            itemBinding.`h`.setBackgroundResource(R.drawable.`li`)
            itemBinding.`g`.setTextColor(context.getColor(R.color.`we`))
            itemBinding.`e`.setTextColor(Utils.getApp().getColorStateList(R.drawable.`ll`))
        } else {
            itemBinding.`b`.setBackgroundResource(R.drawable.`lg`)
            itemBinding.`h`.setBackgroundResource(R.drawable.`lh`)
            itemBinding.`g`.setTextColor(context.getColor(R.color.`ve`))
            itemBinding.`e`.setTextColor(Utils.getApp().getColorStateList(R.drawable.`lk`))
        }
        itemBinding.`g`.text = price.name
        // Selecting the last item also sets selectedPrice and canAfford before the panel is shown.
        if (index == priceSize - 1) {
            itemBinding.root.isSelected = true
            selectPrice(price)
        }
        itemBinding.`e`.text = price.discountPrice.toString()
        // When there is a discount, the discount label and the struck-through origin price are
        // shown. Otherwise both views are hidden.
        if (price.discount > 0) {
            itemBinding.`f`.text =
                context.getString(R.string.`e9`, price.discount)
            itemBinding.`d`.text = " " + price.originPrice + " "
            itemBinding.`d`.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            itemBinding.`f`.visibility = View.GONE
            itemBinding.`d`.visibility = View.GONE
        }
        itemBinding.root.setOnClickListener {
            // Only the tapped child stays selected, by matching positions. This relies on the
            // container holding only the tier items, in order.
            for (i in 0 until container.childCount) {
                container.getChildAt(i).isSelected = index == i
            }
            selectPrice(price)
        }
    }

    private fun batchUnlock(book: Book, chapterId: Long, priceInfo: PricesPositionInfo) {
        // The server identifies the tier by its batchUnlockId, not by its price.
        val requestData = PayUnlockParams(book.mId, chapterId, priceInfo.batchUnlockId)
        showLoading.invoke()
        RetrofitManager.request(
            service = BookUnlockApi::class.java,
            block = {
                it.batchUnlock(requestData)
            },
            onSuccess = { result ->
                val data = result.data
                if (result.code == 0) {
                    // The callback fires on code 0 even when data is null. Recording and
                    // downloading happen only when data is present.
                    unlockSucceed.invoke(data)
                    if (isWaitFree) {
                        EventBus.getDefault().post(PayUnlockEvent())
                    }
                    data?.let {
                        // Stores the chapterId of each known chapter whose index lies in the
                        // inclusive range from startChapterSort to endChapterSort. For example,
                        // 5..7 keeps indexes 5, 6 and 7. With no stored chapters, it stores an
                        // empty string.
                        AppPreferences.waitUnlockChapterIds = (
                            this.chapters?.filter { chapter ->
                                chapter.index in it.startChapterSort..it.endChapterSort
                            }?.map { ele ->
                                ele.chapterId
                            }?.joinToString(",") ?: ""
                        )
                        AppPreferences.setWaitUnlockBookId(book.mId)
                        startBatchDownload(book.mId, book.title)
                    }
                } else {
                    // A non-zero code shows the server's message when one is present. The loading
                    // indicator is closed in every outcome.
                    result.msg?.let { msg ->
                        ToastUtil.showToast(msg)
                    }
                }
                dismissLoading.invoke()
            },
            onFailed = {
                dismissLoading.invoke()
                SwLogger.error(TAG, "payUnlock fail, ${it.code}, ${it.msg}")
            },
            onError = {
                dismissLoading.invoke()
                SwLogger.error(TAG, "payUnlock error, $it")
            }
        )
    }

    private fun findFreeAndUnlockChapters(bookId: Long, title: String) {
        showLoading.invoke()
        // Fetching the list and checking the cache run on the IO dispatcher. The UI steps are
        // launched back on the scope's own dispatcher.
        scope.launch(Dispatchers.IO) {
            val chapters = ChapterDataFetcher.fetchChapterList(bookId, false)
            val filtered = mutableListOf<Chapter>()
            val waitUnlockIds = mutableListOf<Int>()
            chapters?.forEach {
                // A chapter is kept when its unlock field is 1 and it is not already cached.
                if (it.unlock == 1 && !ChapterDataFetcher.isChapterCached(it)) {
                    filtered.add(it)
                    waitUnlockIds.add(it.index)
                }
            }
            scope.launch {
                dismissLoading.invoke()
                // The loading indicator and the dialog close whatever the result. The toast
                // appears only when nothing qualifies.
                dismiss()
                if (filtered.isEmpty()) {
                    ToastUtil.showToast(R.string.`g2`)
                }
            }
            if (filtered.isEmpty()) {
                SwLogger.errorCaller("findFreeAndUnlockChapters no chapter")
                return@launch
            }
            // This path stores chapter index values, whereas batchUnlock stores chapterId values.
            AppPreferences.waitUnlockChapterIds = waitUnlockIds.joinToString(",")
            AppPreferences.setWaitUnlockBookId(bookId)
            // The last argument is true when the host is not a ReaderActivity, which is the same
            // test used for dark styling.
            ChapterDataFetcher.prefetchChapters(bookId, filtered, act !is ReaderActivity)
        }
    }

    private fun startBatchDownload(bookId: Long, title: String) {
        showLoading.invoke()
        scope.launch(Dispatchers.IO) {
            // Reads the chapters for the book from ChapterDataFetcher. The dialog then closes even
            // when that list is null or empty.
            val chapters = ChapterDataFetcher.getBatchChapters(bookId)
            scope.launch {
                dismissLoading.invoke()
                dismiss()
            }
            if (chapters.isNullOrEmpty()) {
                SwLogger.errorCaller("startBatchDownload no chapter")
                return@launch
            }
            ChapterDataFetcher.prefetchChapters(bookId, chapters, act !is ReaderActivity)
        }
    }

    /**
     * A failure result toasts any non-empty message. Both failure and error return null, so
     * callers only need to check for null; await suspends until the request completes.
     */
    private suspend fun queryCoins(): BaseModel<UserBalanceModel>? {
        return RetrofitManager.request(
            service = BookUnlockApi::class.java,
            block = {
                it.getUserBalance()
            },
            onSuccess = {
                it
            },
            onFailed = {
                it.msg?.let { msg ->
                    if (msg.isNotEmpty()) {
                        ToastUtil.showToast(msg)
                    }
                }
                SwLogger.error(TAG, "queryCoin fail, ${it.code}, ${it.msg}")
                null
            },
            onError = {
                SwLogger.error(TAG, "queryCoin error, $it")
                null
            },
            scope = scope
        ).await()
    }

    /**
     * Failures are logged and return null instead of throwing. refreshShow relies on that null to
     * show the network error state.
     */
    internal suspend fun batchUnlockInfo(bookId: Long, chapterId: Long): BaseModel<BatchUnlockInfo>? {
        return RetrofitManager.request(
            service = BookUnlockApi::class.java,
            block = {
                it.getBatchUnlockConfig(bookId, chapterId)
            },
            onSuccess = {
                it
            },
            onFailed = {
                SwLogger.error(TAG, "batchUnlock fail, ${it.code}, ${it.msg}")
                null
            },
            onError = {
                it.printStackTrace()
                SwLogger.error(TAG, "batchUnlock errorHandler, $it")
                null
            },
            scope = scope
        ).await()
    }
}
