package app.payment.ui

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.user.LoginStorage
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import com.welbefen.util.ext.format
import app.functions.Invoker0

/**
 * Product item showing a tag or countdown, the type label and the price.
 */
class PurchaseHolder(context: Context, view: View) : BaseItemHolder(context, view) {
    /**
     * The tap target is a separate view from the selector and tag, which mirror the selection
     * state.
     */
    private val clickArea = itemView.findViewById<View>(R.id.fz)
    private val selectorView = itemView.findViewById<View>(R.id.a_c)

    private val mTagTv = itemView.findViewById<TextView>(R.id.a7w)
    private val mTvCountdown = itemView.findViewById<TextView>(R.id.a43)
    private val typeTv = itemView.findViewById<TextView>(R.id.a8i)
    private val priceTv = itemView.findViewById<TextView>(R.id.a3x)
    private val mDisplayDescTv = itemView.findViewById<TextView>(R.id.a4c)


    override fun bind(model: PaymentProduct, isSelect: Boolean, onClick: Invoker0<Unit>) {
        super.bind(model, isSelect, onClick)

        mTagTv.isSelected = isSelect
        selectorView.isSelected = isSelect
        clickArea.setOnClickListener {
            onClick.invoke()
        }

        // The countdown and the status tag never show together, and a positive countdown takes
        // precedence. format() yields parts that are joined with colons.
        if (model.countdown > 0) {
            mTvCountdown.text = model.countdown.format().joinToString(":")
            mTvCountdown.visibility = View.VISIBLE
            mTvCountdown.isSelected = isSelect
            mTagTv.visibility = View.GONE
        } else {
            mTvCountdown.visibility = View.GONE
            // The tag is shown only when getStatusText gives text for this subType, and hidden
            // otherwise.
            getStatusText()?.let {
                mTagTv.text = it
                mTagTv.visibility = View.VISIBLE
            } ?: kotlin.run {
                mTagTv.visibility = View.GONE
            }
        }

        // The default type label. For subMode 2 with subType 1 it is replaced further down.
        typeTv.text = getTypeLabel()

        // Member pricing applies only when the user is a member and the free-enabled flag is
        // currently off. It chooses both the template and which price fields are used.
        val isMember = LoginStorage.isMember() && !AppConfig.freeEnabledFlow.value
        // Every subMode other than 2 shows just the regular price, hides the strikethrough line
        // and returns early.
        if (model.subMode != 2) {
            priceTv.text = if (isMember) {
                context.getString(R.string.ed, model.priceText)
            } else {
                context.getString(R.string.lr, model.displayPriceText, model.currency)
            }
            mDisplayDescTv.visibility = View.GONE
            return
        }

        when (model.subType) {
            1 -> {
                // In discount mode, subType 1 shows initSubDur in the e0 template instead of its
                // usual label.
                typeTv.text = String.formatUsLocale(context.getString(R.string.e0), model.initSubDur)
            }
        }

        // Discount mode puts the discounted price in the main price field.
        priceTv.text = if (isMember) {
            context.getString(R.string.ed, model.discountPriceText)
        } else {
            context.getString(R.string.lr, model.displayDiscountPriceText, model.currency)
        }
        mDisplayDescTv.visibility = View.VISIBLE
        // 加划线
        val price = if (isMember) {
            context.getString(R.string.ed, model.priceText)
        } else {
            context.getString(R.string.lr, model.displayPriceText, model.currency)
        }
        // The span covers the whole formatted string, from 0 to its length, so the entire original
        // price is struck through.
        val spannableText = SpannableString(price)
        spannableText.setSpan(StrikethroughSpan(), 0, spannableText.length, 0)
        mDisplayDescTv.text = spannableText
    }

    /**
     * formatPrice chooses a template by subType, from p4 to p_ for 1 to 7, with lr for any other
     * value or null. It then formats price and currency into that template.
     */
    companion object PriceFormatter {
        fun formatPrice(context: Context, price: String?, currency: String?, subType: Int?): String {
            val id = when (subType) {
                1 -> R.string.p4
                2 -> R.string.p5
                3 -> R.string.p6
                4 -> R.string.p7
                5 -> R.string.p8
                6 -> R.string.p9
                7 -> R.string.p_
                else -> R.string.lr
            }

            return String.formatUsLocale(context.getString(id), price, currency)
        }
    }
}
