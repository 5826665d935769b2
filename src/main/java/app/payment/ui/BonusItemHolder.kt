/*
 * Fills a row for a bonus product. It wires the tap callback and selection state, then shows or
 * hides a bonus badge and writes the total, unit, price and bonus lines. The shared subType short
 * label from BaseItemHolder is used in both the unit and bonus texts, so super.bind must run
 * before them.
 */
package app.payment.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import app.functions.Invoker0

class BonusItemHolder(context: Context, view: View) : BaseItemHolder(context, view) {
    private val rootView = itemView.findViewById<View>(R.id.a_e)
    private val mBundledBonusFly = itemView.findViewById<View>(R.id.js)
    private val percentTv = itemView.findViewById<TextView>(R.id.a3i)
    private val totalTv = itemView.findViewById<TextView>(R.id.a8f)
    private val unitTv = itemView.findViewById<TextView>(R.id.a8g)
    private val priceDescTv = itemView.findViewById<TextView>(R.id.a32)
    private val bonusDescTv = itemView.findViewById<TextView>(R.id.a31)
    private val descTv = itemView.findViewById<TextView>(R.id.a6n)


    override fun bind(model: PaymentProduct, isSelect: Boolean, onClick: Invoker0<Unit>) {
        super.bind(model, isSelect, onClick)

        // The whole root view is the tap target, and it carries the selected state for its
        // styling.
        rootView.setOnClickListener {
            onClick.invoke()
        }
        rootView.isSelected = isSelect
        // The badge shows only when there is a bonus. Otherwise the percentage line is never
        // reached.
        if (model.totalBonus > 0) {
            mBundledBonusFly.visibility = View.VISIBLE
            // The bonus as a percent of the base coins, multiplied before dividing. For example,
            // coins 500 and totalBonus 100 give 100 * 100 / 500 = 20, shown as "+20%".
            percentTv.text = "+" + model.totalBonus * 100 / model.coins + "%"
        } else {
            mBundledBonusFly.visibility = View.GONE
        }
        // The headline number is coins plus bonus, so 500 and 100 show 600.
        totalTv.text = (model.coins + model.totalBonus).toString()
        unitTv.text = "${context.getString(R.string.pu)}/${getSubTypeLabel()}"

        priceDescTv.text = "${String.formatUsLocale(
            context.getString(R.string.oz), model.coins)} ${context.getString(R.string.b4)}"
        bonusDescTv.text = "${String.formatUsLocale(
            context.getString(R.string.oy), model.totalBonus)}/${getSubTypeLabel()} (${context.getString(R.string.bz)})"
        // displayPrice is shown as stored, with no formatting.
        descTv.text = model.displayPrice
    }
}
