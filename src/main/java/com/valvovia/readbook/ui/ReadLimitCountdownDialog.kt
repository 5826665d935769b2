/*
 * Shows a non-cancelable subscription offer with a 30-minute countdown measured from `startTime`.
 * `onCreate` fills the price card with the discount percentage, the current price and the
 * struck-out original price, then starts the countdown. The countdown redraws itself and schedules
 * another call one second later until the time runs out. The claim and close views dismiss the
 * dialog first and then call their optional callbacks.
 */
package com.valvovia.readbook.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import com.valvovia.canread.databinding.DialogReadLimitCountdownBinding
import com.valvovia.canread.net.SubscribePopClaim
import com.valvovia.canread.net.SubscribePopShow
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.formatUsLocale
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R
import com.welbefen.util.ext.TimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadLimitCountdownDialog(
    context: Context,
    private val payment: PaymentProduct,
    private val startTime: Long,
    private val onClaim: (() -> Unit)?,
    private val onClose: (() -> Unit)?
) : CommonDialog<DialogReadLimitCountdownBinding>(context, R.style.h8), View.OnClickListener {

    override fun getVB(): DialogReadLimitCountdownBinding {
        return DialogReadLimitCountdownBinding.inflate(layoutInflater)
    }

    private fun checkPlayCountdown() {
        val now = System.currentTimeMillis()
        // Seconds remaining are 1800 minus whole elapsed seconds. For example, a `startTime` 100
        // 500 ms ago gives 1800 − 100 = 1700. Once the value goes negative, the function returns
        // without drawing or rescheduling, which ends the loop.
        val secondLeft = 30 * 60 - (now - startTime) / 1000
        if (secondLeft < 0) return
        val second = secondLeft
        // The parts returned by `TimeFormatter.formatParts` are joined with ":" and placed into
        // the `R.string.p0` template.
        val parts = TimeFormatter.formatParts(second)
        dialogVB.timeText.text = String.formatUsLocale(context.getString(R.string.p0), parts.joinToString(":"))

        // 使用协程每秒更新一次
        MainScope().launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                checkPlayCountdown()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogVB.iconImage.setOnClickListener(this)
        dialogVB.countdownText.setOnClickListener(this)

        // Member-style price labels are used only for members while `AppConfig.freeEnabledFlow` is
        // false; everyone else sees the product's display prices.
        val isMemberShow = LoginStorage.isMember() && !AppConfig.freeEnabledFlow.value

            dialogVB.cardBinding.apply {
                val discount = payment.discountPrice
                val originPrice = payment.price
                val discountPrice = discount ?: 0.0
                // A missing discount price counts as 0.0. Example: price 10.0 and discount 7.0
                // give (10 − 7) / 10 = 0.3, shown as "30%".
                val discountRate = (originPrice - discountPrice) / originPrice
                hourText.text =
                    String.formatUsLocale("%.0f%%", discountRate * 100)
                titleText.text = if (isMemberShow) context.getString(
                    R.string.ed,
                    payment.discountPriceText
                ) else payment.displayDiscountPrice
                val sp = SpannableString(
                    if (isMemberShow) context.getString(R.string.ed, payment.priceText)
                    else payment.displayPrice
                )
                // The strikethrough covers the whole original-price text.
                sp.setSpan(StrikethroughSpan(), 0, sp.length, 0)
                secondText.text = sp
            }
        checkPlayCountdown()
    }

    /**
     * Each button dismisses before invoking its callback; only claim is tracked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.du -> {
                dismiss()
                onClaim?.invoke()
                Trackers.sendTrackData(SubscribePopClaim())
            }

            R.id.od -> {
                dismiss()
                onClose?.invoke()
            }
        }
    }

    /**
     * Being non-cancelable means back or outside taps do not close the dialog, so only the two
     * buttons can. The show event is tracked after `super.show()`.
     */
    override fun show() {
        setCancelable(false)
        super.show()
        Trackers.sendTrackData(SubscribePopShow())
    }
}
