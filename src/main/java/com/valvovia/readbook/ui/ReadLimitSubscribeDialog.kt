/*
 * Shows a top-anchored reader dialog that offers either a coin and ad unlock panel (limitType 0)
 * or a subscription panel (limitType 1) when reading reaches a limit. show() inflates the binding
 * once inside the supplied coroutine scope, then refreshContentView binds the active panel.
 * switchContentView hides one nested root, shows the other and returns it, so later findViewById
 * calls reach only the visible panel. Unlock, payment and ad requests go through
 * ReaderViewCallBack. A successful unlock marks the chapter unlocked and hands it to
 * chapterClickListener. One Timer field, shared across refreshes, ends the header pulse after a
 * product countdown, and dismiss cancels it.
 */
package com.valvovia.readbook.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import app.payment.ui.BaseItemHolder
import app.payment.ui.PurchaseHolder
import app.reader.adapter.BaseReaderAdapter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.databinding.DialogReadLimitBinding
import com.valvovia.canread.net.AppAdsUnlockClick
import com.valvovia.canread.net.TaskCenterIntent
import com.valvovia.canread.net.UnlockVideoClick
import com.valvovia.canread.read.ChapterClickListener
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * book, chapter, paymentReaderMode and limitType are mutable so the caller can set them before
 * show. onActiveClose receives the limitType in force when the user closes the dialog, after
 * dismiss has run.
 */
open class ReadLimitSubscribeDialog(
    private val act: Activity,
    private val callback: ReaderViewCallBack,
    private val chapterClickListener: ChapterClickListener?,
    private val readBookSource: ReadBookSource,
    private val scope: CoroutineScope,
    private val onActiveClose: ((Int) -> Unit)? = null,
    var book: Book? = null,
    var chapter: Chapter? = null,
    var paymentReaderMode: PaymentReaderMode? = null,
    /**
     * 0 金币广告
     * 1 订阅
     */
    var limitType: Int = 0
) : AppCompatDialog(act, R.style.h8), View.OnClickListener {

    /**
     * Stays null until the coroutine in show inflates the layout; every access uses safe calls, so
     * binding methods that run earlier change nothing.
     */
    private var binding: DialogReadLimitBinding? = null

    /**
     * Pixel height subtracted from the screen height in onStart; showWithBottomMargin sets it
     * before the dialog shows.
     */
    private var bottomMargin = 0
    /**
     * At most one pending countdown at a time: a new product countdown cancels the previous timer
     * before replacing it.
     */
    private var timer: Timer? = null

    /**
     * Colours everything after the first ASCII colon, or after a full-width colon if there is
     * none. For "Note: abc" the colon is at 4, so characters 5 to the end are coloured. Because of
     * SPAN_EXCLUSIVE_INCLUSIVE, text appended later at the end is coloured too. Text without
     * either colon is left unchanged.
     */
    private fun applyColonColor(tv: TextView) {
        val text = tv.text
        var index = text.indexOf(":")
        if (index == -1) {
            index = text.indexOf('：')
        }
        if (index == -1) {
            return
        }
        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.d_)),
            index + 1,
            text.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tv.text = spannable
    }

    override fun dismiss() {
        // Cancelling here stops a pending countdown from calling stopPulse after the dialog is
        // gone.
        timer?.cancel()
        super.dismiss()
    }

    /**
     * nh and s0 close the dialog. dw starts a payment only when both a payment way and a product
     * are selected in the payment view; otherwise it opens the membership web page with the book
     * id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nh, R.id.s0 -> {
                dismiss()
                onActiveClose?.invoke(limitType)
            }

            R.id.dw -> {
                val paymentWay = binding?.subscribeBinding?.paymentView?.selectPaymentWay
                val lastSubscribeProduct = binding?.subscribeBinding?.paymentView?.lastSubscribeProduct
                if (paymentWay != null && lastSubscribeProduct != null) {
                    callback.onPaymentClick(paymentWay, lastSubscribeProduct)
                } else {
                    WebChargeActivity.showMembership(act, "limit_subscribe", "0", bookId = book?.id)
                }
            }
        }
    }

    /**
     * FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the activity underneath,
     * and dimming is cleared so the page behind stays visible. The wrap-content height set here is
     * replaced in onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            setBackgroundDrawable(ColorDrawable(ColorUtils.getColor(R.color.vp)))
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBarColor(Color.TRANSPARENT)
        }
    }

    /**
     * Example: a 2400 px screen with bottomMargin 200 gives a window 2200 px tall, leaving the
     * bottom strip uncovered.
     */
    override fun onStart() {
        super.onStart()
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight() - bottomMargin
        )
    }

    /**
     * Returns the root it made visible, or null while the binding is not inflated; apply returns
     * the root itself, so callers can chain lookups on it.
     */
    fun switchContentView(): View? {
        return if (limitType == 0) {
            binding?.subscribeBinding?.rootView?.isVisible = false
            binding?.balanceBinding?.rootView?.apply { isVisible = true }
        } else {
            binding?.balanceBinding?.rootView?.isVisible = false
            binding?.subscribeBinding?.rootView?.apply { isVisible = true }
        }
    }

    /**
     * The ad unlock entry is shown only when readPageCount is 0, bonusCoins is not 1 and the
     * balance is positive. Otherwise the entry is hidden, or, when check2Dismiss is true, the
     * chapter is unlocked and the dialog closes. With pageCountLimit 10 and adPageCount 3, a99
     * shows 7.
     */
    fun refreshAdsInfo(check2Dismiss: Boolean = false) {
        val contentView = switchContentView() ?: return
        val chapter = this.chapter ?: return

        val balanceCoins = readBookSource.balanceCoins

        if (readBookSource.readPageCount == 0 && readBookSource.bonusCoins != 1 && balanceCoins > 0) {
            contentView.findViewById<View>(R.id.sj)?.isVisible = true
            contentView.findViewById<View>(R.id.sj)?.setOnClickListener {
                requestAdUnlock(chapter.chapterId)
            }
            contentView.findViewById<TextView>(R.id.a98)?.apply {
                text = String.formatUsLocale(
                    contentView.context.getString(R.string.qv),
                    balanceCoins,
                    readBookSource.chapterCoins
                )
            }
            contentView.findViewById<TextView>(R.id.a99)?.apply {
                text = String.formatUsLocale(
                    contentView.context.getString(R.string.pm),
                    readBookSource.pageCountLimit - readBookSource.adPageCount
                )
            }
        } else {
            if (check2Dismiss) {
                unlockChapterAndDismiss()
            } else {
                contentView.findViewById<View>(R.id.sj)?.isVisible = false
            }
        }
    }

    /**
     * Later calls reuse the inflated binding and only rebind. setCancelable(false) keeps the back
     * key from closing the dialog, so it closes only through the click handlers or an unlock.
     */
    override fun show() {
        scope.launch {
            if (binding == null) {
                val inflate = DialogReadLimitBinding.inflate(LayoutInflater.from(act))
                setContentView(inflate.root)
                binding = inflate
            }
            refreshContentView()
        }
        setCancelable(false)
        super.show()
    }

    fun refreshContentView() {
        // Decides which price format is used: R.string.ed with priceText when true, R.string.lr
        // with the display price and currency when false.
        val show = LoginStorage.isMember() && !AppConfig.freeEnabledFlow.value
        if (limitType == 1) {
            binding?.subscribeBinding?.apply subscribe@{
                applyColonColor(this@subscribe.noteText)
                applyColonColor(this@subscribe.tipText)
                applyColonColor(this@subscribe.buttonText)
                this@subscribe.iconOne.setOnClickListener(this@ReadLimitSubscribeDialog)
                this@subscribe.headerLayout.setOnClickListener(this@ReadLimitSubscribeDialog)
                this@subscribe.paymentView.apply {
                    // The payment view shows only when paymentReaderMode is non-null and not
                    // empty.
                    this.visibility = if (paymentReaderMode?.isEmpty() == false) View.VISIBLE else View.GONE
                    bindPaymentMode(paymentReaderMode) { _, product, useTickets ->
                        val context = this@ReadLimitSubscribeDialog.context
                        val price = if (show) {
                            context.getString(R.string.ed, product.priceText)
                        } else {
                            context.getString(R.string.lr, product.displayPriceText, product.currency)
                        }
                        // For subMode 2 the title shows the discount price and the description
                        // shows the regular price for the subscription type; every other subMode
                        // takes the single-price branch below.
                        if (product.subMode == 2) {
                            val introPrice = if (show) {
                                context.getString(R.string.ed, product.discountPriceText)
                            } else {
                                context.getString(
                                    R.string.lr,
                                    product.displayDiscountPriceText,
                                    product.currency
                                )
                            }
                            titleText.text = String.formatUsLocale(context.getString(R.string.f3), introPrice)
                            descriptionText.visibility = View.VISIBLE
                            descriptionText.text = if (show) {
                                PurchaseHolder.formatPrice(
                                    context, "",
                                    context.getString(R.string.ed, product.priceText), product.subType
                                )
                            } else {
                                PurchaseHolder.formatPrice(
                                    context, product.displayPriceText,
                                    product.currency, product.subType
                                )
                            }
                            // countdown is multiplied by 1000 because schedule takes milliseconds,
                            // so 30 stops the pulse after 30000 ms. TimerTask runs on the timer's
                            // own thread, so stopPulse is launched in MainScope to touch the view
                            // on the main thread.
                            if (product.countdown > 0) {
                                this@subscribe.headerLayout.startPulse()
                                timer?.cancel()
                                timer = Timer()
                                timer?.schedule(object : TimerTask() {
                                    override fun run() {
                                        MainScope().launch {
                                            this@subscribe.headerLayout.stopPulse()
                                        }
                                    }
                                }, product.countdown * 1000)
                            }
                        } else {
                            // Title reads "price/label". INVISIBLE rather than GONE keeps the
                            // description's space in the layout, and any pulse started by an
                            // earlier product is stopped.
                            val shortLabel: String = BaseItemHolder.getShortLabel(
                                context,
                                product.subType
                            )
                            titleText.text = "$price/$shortLabel"
                            descriptionText.visibility = View.INVISIBLE
                            this@subscribe.headerLayout.stopPulse()
                        }
                    }
                }
            }
        } else {
            // The coin panel takes its figures from static values on BaseReaderAdapter.
            bindBalanceView(BaseReaderAdapter.lastIndex, BaseReaderAdapter.lastPosition)
        }
        // The steps below run for both panels, against whichever root is now visible.
        val contentView = switchContentView() ?: return
        val chapter = this.chapter
        if (chapter != null) {
            contentView.findViewById<View>(R.id.sg)?.isVisible = true
            contentView.findViewById<View>(R.id.sg)?.setOnClickListener {
                val book = this.book ?: return@setOnClickListener
                // On success the chapter is unlocked and the dialog closes. Code 70004 switches to
                // the subscription panel and rebinds it, so the same dialog then offers a
                // subscription. Any other failure leaves the dialog as it is.
                callback.unlockChapter(book, chapter, false) { success, code ->
                    if (success) {
                        unlockChapterAndDismiss()
                    } else if (code == 70004) {
                        limitType = 1
                        refreshContentView()
                    }
                }
            }
            contentView.findViewById<TextView>(R.id.a8m)?.let {
                setPriceText(it, chapter)
            }
            refreshAdsInfo()
        } else {
            // Without a chapter, neither the ad unlock entry nor the chapter unlock entry can act,
            // so both are hidden.
            contentView.findViewById<View>(R.id.sj)?.isVisible = false
            contentView.findViewById<View>(R.id.sg)?.isVisible = false
        }
        // Opens the rewards page and records a task-centre event for this dialog.
        contentView.findViewById<View>(R.id.sb)?.setOnClickListener {
            WebActivity.goRewards(contentView.context, "limit_subscribe_dialog")
            Trackers.sendTrackData(TaskCenterIntent(1))
        }
    }

    /**
     * With price 30 and originPrice 50 the inserted text is "30(50)". The span runs from "("
     * through ")" inclusive, so "(50)" is struck through, drawn at 13 dp and recoloured. When the
     * prices match, only the plain price is formatted.
     */
    fun setPriceText(tv: TextView, chapter: Chapter) {
        if (chapter.price != chapter.originPrice) {
            val price = "${chapter.price}(${chapter.originPrice})"
            val priceString =
                String.formatUsLocale(context.getString(R.string.bb), price)
            val spanStr = SpannableString(priceString)
            val start = priceString.indexOf("(")
            val end = priceString.indexOf(")") + 1
            spanStr.setSpan(StrikethroughSpan(), start, end, 0)
            spanStr.setSpan(AbsoluteSizeSpan(13, true), start, end, 0)
            spanStr.setSpan(ForegroundColorSpan(context.getColor(R.color.dj)), start, end, 0)
            tv.text = spanStr
        } else {
            tv.text =
                String.formatUsLocale(context.getString(R.string.bb), chapter.price.toString())
        }
    }


    @SuppressLint("SetTextI18n")
    fun bindBalanceView(coins: Int, bonus: Int) {
        binding?.balanceBinding?.apply balance@{
            this@balance.sectionLayout.setOnClickListener(this@ReadLimitSubscribeDialog)
            subtitleText.text = chapter?.title
            titleText.text = String.formatUsLocale(
                context.getString(R.string.b_),
                bonus
            )
        }
    }

    /**
     * Setting unlock to 1 on the shared Chapter object before notifying the listener lets the
     * listener see the chapter as unlocked. Dismiss runs only while the activity is alive, because
     * dismissing a dialog whose activity is finishing or destroyed can fail.
     */
    fun unlockChapterAndDismiss() {
        val chapter = this.chapter ?: return
        chapter.unlock = 1
        chapterClickListener?.onBookChapterClick(chapter)
        if (!act.isFinishing && !act.isDestroyed) {
            dismiss()
        }
    }

    /**
     * When readPageCount is 2, a toast replaces the ad. Otherwise two tracking events are sent,
     * with UnlockVideoClick carrying 1 for the coin panel and 2 for the subscription panel, and
     * the callback plays the ad for this chapter.
     */
    fun requestAdUnlock(chapterId: Long) {
        val readPageCount = readBookSource.readPageCount
        if (readPageCount == 2) {
            ToastUtil.showToast(
                R.string.ai
            )
        } else {
            Trackers.sendTrackData(AppAdsUnlockClick(book?.mId, chapterId))
            Trackers.sendTrackData(UnlockVideoClick(if (limitType == 0) 1 else 2))
            callback.playAd(chapterId)
        }
    }

    /**
     * The margin must be stored before show so that onStart sizes the window with it.
     */
    fun showWithBottomMargin(marginBottom: Int) {
        bottomMargin = marginBottom
        show()
    }
}
