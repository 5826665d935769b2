/*
 * Draws the paywall overlay for a locked reader page and offers several ways past it: paying coins
 * for the chapter, watching an ad, batch unlocking, topping up, and welfare or limit-free entries.
 * `bind` runs for each page. It hides the view when the page is not locked; otherwise it applies
 * the theme, stores an `UnlockState` and lets the `update*` helpers set up each button from it.
 * Click handlers read `unlockState` when they fire and pass the action to `ReaderViewCallBack`,
 * sending tracking events along the way. Taps that arrive before any `bind` are ignored.
 */
package com.valvovia.readbook.ui

import app.reader.adapter.BaseReaderAdapter
import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvovia.canread.databinding.LayoutLockViewBinding
import com.valvovia.canread.net.AppAdsUnlockClick
import com.valvovia.canread.net.AppAdsUnlockShow
import com.valvovia.canread.net.MultiUnlockShowEvent
import com.valvovia.canread.net.RechargeBtnClickEvent
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.ClickUtils
import com.valvovia.util.ToastUtil
import com.valvovia.util.formatUsLocale
import com.valvovia.util.getFormattedString
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils
import androidx.core.content.ContextCompat
import kotlin.math.max
import app.account.AppPreferences
import textlayout.TextPage

/**
 * Serves as its own click listener for the four views registered in `init`; the other buttons get
 * their own lambdas in the `update*` helpers on every bind.
 */
class LockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Passing `this` as the parent attaches the inflated layout's views directly to this
     * ConstraintLayout.
     */
    private val binding = LayoutLockViewBinding.inflate(LayoutInflater.from(context), this)
    private var position: Int = 0

    // 存储当前的UI状态
    private var unlockState: UnlockState? = null

    /**
     * These four views all go to `onClick`, which tells them apart by view id.
     */
    init {
        binding.unlockButton.layout.setOnClickListener(this)
        binding.balanceInfo.infoLayout.setOnClickListener(this)
        binding.arrowIcon.setOnClickListener(this)
        binding.closeIcon.setOnClickListener(this)
    }

    /**
     * Shows the ad option only when `readPageCount` is 0, `bonusCoins` is not 1 and `balanceCoins`
     * is positive. For example, 0 / 0 / 5 shows it, but a `readPageCount` of 1 hides it. A show
     * event is tracked on every bind that passes the check, and the click lambda is replaced each
     * time so it holds the current page's chapter id.
     */
    private fun updateWatchAdButton(state: UnlockState) {
        val readBookSource = state.readBookSource
        val chapterCoins = readBookSource.balanceCoins

        // 广告解锁按钮
        if (readBookSource.readPageCount == 0 && readBookSource.bonusCoins != 1 && chapterCoins > 0) {
            Trackers.sendTrackData(
                AppAdsUnlockShow(
                state.book.mId,
                state.textPage.textChapter.chapter.chapterId
            )
            )
            binding.watchAdButton.layout.setVisibility(View.VISIBLE)
            binding.watchAdButton.layout.setOnClickListener {
                playAdToUnlock(state.textPage.textChapter.chapter.chapterId)
            }
            // Fills the secondary label with `balanceCoins` and `chapterCoins`, formatted in the
            // US locale.
            binding.watchAdButton.secondaryText.text = String.formatUsLocale(
                context.getString(R.string.m9),
                chapterCoins,
                readBookSource.chapterCoins
            )
        } else {
            binding.watchAdButton.layout.setVisibility(View.GONE)
        }
    }

    /**
     * The lock icon's selected state follows `pageTurnEnabled`. A tap sends the negation of the
     * value read at tap time, not the value seen at bind, so repeated taps keep toggling.
     */
    private fun updateContinueReadButton(state: UnlockState) {
        val selected = state.readBookSource.pageTurnEnabled
        binding.lockIcon.setSelected(selected)
        binding.rightLayout.setOnClickListener {
            state.callback.applyUnlockStatus(!state.readBookSource.pageTurnEnabled)
        }
    }

    /**
     * The welfare entry depends on `chapterStarted` and the limit-free entry on `noticeShown`;
     * each one hides itself when its flag is false.
     */
    private fun updateLimitFreeButton(state: UnlockState) {
        if (state.readBookSource.chapterStarted) {
            binding.welfare.layout.visibility = if(state.readBookSource.chapterStarted) VISIBLE else GONE
            // 福利按钮
            binding.welfare.layout.setOnClickListener {
                state.callback.goWelfare()
            }
        } else {
            binding.welfare.layout.setVisibility(View.GONE)
        }
        if (state.readBookSource.noticeShown) {
            binding.free.contentLayout.visibility = if(state.readBookSource.noticeShown) VISIBLE else GONE
            // 限免按钮
            binding.free.contentLayout.setOnClickListener {
                state.callback.goLimitFree()
            }
        } else {
            binding.free.contentLayout.setVisibility(View.GONE)
        }
    }

    /**
     * With an active discount and `discount2` above 0, the primary text shows the cost plus the
     * original price in parentheses, e.g. cost 40 and origin 60 gives a struck-out "(60)".
     * Otherwise the suffix is empty and the secondary label is hidden.
     */
    private fun updateUnlockButton(state: UnlockState) {
        // 解锁按钮
        val readBookSource = state.readBookSource
        if (readBookSource.discountActive && state.textPage.discount2 > 0) {
            binding.unlockButton.apply {
                secondaryText.text = context.getString(R.string.e9, state.textPage.discount2)
                secondaryText.visibility = View.VISIBLE
                val originalText =
                    context.getFormattedString(R.string.ml, state.textPage.costCoins2, "(" + state.textPage.originPrice2 + ")")
                val spannable = SpannableString(originalText)
                // The span runs from the first "(" through the first ")". The +1 is needed because
                // the span end is exclusive, so the closing bracket is included.
                val startIndex = originalText.indexOf("(")
                val endIndex = originalText.indexOf(")") + 1
                spannable.setSpan(StrikethroughSpan(), startIndex, endIndex, 0)
                // The `true` flag makes the size 13 dip rather than 13 pixels.
                spannable.setSpan(AbsoluteSizeSpan(13, true), startIndex, endIndex, 0)
                spannable.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.dj)),
                    startIndex,
                    endIndex,
                    0
                )
                primaryText.text = spannable
            }
        } else {
            binding.unlockButton.apply {
                secondaryText.visibility = View.GONE
                primaryText.text = context.getFormattedString(R.string.ml, state.textPage.costCoins2, "")
            }
        }

        (binding.dividerMiddle.layoutParams as MarginLayoutParams).topMargin = DpUtils.dpToPx(-100)
        // Shows the balance block only when limit-free is not supported by `AppConfig`.
        binding.balanceInfo.infoLayout.visibility = if (!AppConfig.isLimitFreeSupported()) VISIBLE else GONE
        // Runs on every bind: the coin unlock button is shown and the payment view hidden,
        // whatever the discount branch.
        binding.unlockButton.layout.setVisibility(View.VISIBLE)
        binding.paymentView.visibility = View.GONE
    }

    /**
     * Reads `unlockState` when tapped and does nothing if no bind has happened. A `readPageCount`
     * of 2 shows a toast and plays no ad; otherwise the click is tracked before `playAd` is asked
     * to run for the chapter.
     */
    private fun playAdToUnlock(chapterId: Long) {
        // 执行广告解锁
        val state = unlockState ?: return
        if (state.readBookSource.readPageCount == 2) {
            ToastUtil.showToast(R.string.ai)
            return
        }
        Trackers.sendTrackData(AppAdsUnlockClick(state.book.mId, chapterId))
        state.callback.playAd(chapterId)
    }

    /**
     * Order matters here. `position` is stored even for unlocked pages, which return early after
     * being hidden. `UnlockState` must be assigned before the `update*` calls, which makes the
     * `!!` below safe. Balance labels clamp negative counts to 0, so coins = -3 shows 0.
     */
    fun bind(
        readBookSource: ReadBookSource,
        adapter: BaseReaderAdapter,
        callback: ReaderViewCallBack,
        textPage: TextPage,
        currentBook: Book,
        coins: Int,
        bonus: Int,
        position: Int,
        paymentReaderMode: PaymentReaderMode?
    ) {
        this.position = position
        if (!textPage.isLocked) {
            visibility = GONE
            return
        }

        // The theme is applied before the buttons are configured, using the same `readBookSource`.
        applyTheme(readBookSource)

        unlockState = UnlockState(readBookSource, adapter, callback, textPage, currentBook)

        binding.balanceInfo.secondLabel.text =
            context.getFormattedString(R.string.dn, max(coins, 0))
        binding.balanceInfo.fourthLabel.text =
            context.getFormattedString(R.string.dm, max(bonus, 0))
        Trackers.sendTrackData(MultiUnlockShowEvent("3", currentBook.mId.toString()))

        updateWatchAdButton(unlockState!!)
        updateContinueReadButton(unlockState!!)
        updateLimitFreeButton(unlockState!!)
        updateUnlockButton(unlockState!!)
    }

    fun reset() {}

    /**
     * Night theme uses one fixed set of divider and text styles. Day themes share the text
     * colours, and the divider backgrounds are picked by `AppPreferences.themeModel`: 1, 2 or
     * anything else.
     */
    fun applyTheme(readBookSource: ReadBookSource) {
        val night = AppPreferences.isNightTheme
        if (night) {
            binding.dividerBottom.setBackgroundResource(R.drawable.n0)
            binding.dividerMiddle.setBackgroundResource(R.color.bq)
            binding.dividerTop.setBackgroundResource(R.color.bq)
            binding.balanceInfo.firstLabel.setTextColor(0x80FFFFFF.toInt())
            binding.balanceInfo.secondLabel.setTextColor(0x80FFFFFF.toInt())
            binding.balanceInfo.thirdLabel.setTextColor(0x80FFFFFF.toInt())
            binding.balanceInfo.fourthLabel.setTextColor(0x80FFFFFF.toInt())
            binding.titleText.setTextColor(0xCCFFFFFF.toInt())
            binding.hintText.setTextColor(ContextCompat.getColor(context, R.color.we))
            binding.balanceText.setTextColor(ContextCompat.getColor(context, R.color.we))
            binding.unlockButton.divider.setBackgroundResource(R.drawable.ly)
            binding.balanceInfo.fifthLabel.setTextColor(ContextCompat.getColor(context, R.color.we))
        } else {
            binding.balanceInfo.firstLabel.setTextColor(-0x4C4C4D)
            binding.balanceInfo.secondLabel.setTextColor(-0x4C4C4D)
            binding.balanceInfo.thirdLabel.setTextColor(-0x4C4C4D)
            binding.balanceInfo.fourthLabel.setTextColor(-0x4C4C4D)
            binding.titleText.setTextColor(-0x7F7F80)
            binding.hintText.setTextColor(ContextCompat.getColor(context, R.color.ve))
            binding.balanceText.setTextColor(ContextCompat.getColor(context, R.color.ve))
            binding.unlockButton.divider.setBackgroundResource(R.drawable.j3)
            binding.balanceInfo.fifthLabel.setTextColor(ContextCompat.getColor(context, R.color.ve))
            when (AppPreferences.themeModel) {
                1 -> {
                    binding.dividerBottom.setBackgroundResource(R.drawable.n1)
                    binding.dividerMiddle.setBackgroundResource(R.color.us)
                    binding.dividerTop.setBackgroundResource(R.color.us)
                }

                2 -> {
                    binding.dividerBottom.setBackgroundResource(R.drawable.mz)
                    binding.dividerMiddle.setBackgroundResource(R.color.ur)
                    binding.dividerTop.setBackgroundResource(R.color.ur)
                }

                else -> {
                    binding.dividerBottom.setBackgroundResource(R.drawable.my)
                    binding.dividerMiddle.setBackgroundResource(R.color.we)
                    binding.dividerTop.setBackgroundResource(R.color.we)
                }
            }
        }
        if (!readBookSource.pageTurnEnabled) {
            AppPreferences.themeModel
        }
    }

    fun clear() {
    }


    /**
     * Holds the inputs of the latest bind so that every handler acts on the same page, chapter and
     * book.
     */
    data class UnlockState(
        val readBookSource: ReadBookSource,
        val adapter: BaseReaderAdapter,
        val callback: ReaderViewCallBack,
        val textPage: TextPage,
        val book: Book
    )

    /**
     * `ClickUtils.isValidClick` filters out clicks it rejects, and taps before any bind are
     * dropped. The chapter is taken from the bound page when the tap happens.
     */
    override fun onClick(v: View?) {
        /**
         * Handling continues only when ClickUtils.isValidClick() returns true.
         */
        if (!ClickUtils.isValidClick()) return
        val state = unlockState?:return
        val chapter = state.textPage.textChapter.chapter
        when (v?.id) {
            // Requires `readBookSource.book` to be non-null, since `!!` throws otherwise. The
            // current `pageTurnEnabled` value is passed along with the chapter.
            R.id.ld, R.id.e8 -> {
                // 解锁当前章节
                state.callback.unlockChapter(state.readBookSource.book!!, chapter, state.readBookSource.pageTurnEnabled)
            }
            // Batch unlock is given the chapter and the current `pageTurnEnabled` value.
            R.id.no, R.id.np -> {
                // 批量解锁
                state.callback.batchUnlock(chapter, state.readBookSource.pageTurnEnabled)
            }

            // The top-up callback runs first, and the recharge click is tracked afterwards.
            R.id.g4 -> {
                state.callback.goTopup(chapter.chapterId)
                Trackers.sendTrackData(RechargeBtnClickEvent("4"))
            }
        }
    }
}
