/*
 * Fills a top-up product row with the first-charge icon, the displayed price as the title, the
 * coin count, and bonus texts when a bonus exists. The base class bind runs first, and then a
 * click on the click area calls onClick.
 */
package app.payment.ui

import android.content.Context
import app.functions.Invoker0
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R

class ProductViewHolder(context: Context, view: View) : BaseItemHolder(context, view) {
    val clickArea = view.findViewById<View>(R.id.a_c)
    val firstOfferIcon = view.findViewById<ImageView>(R.id.nr)
    val titleText = view.findViewById<TextView>(R.id.a6q)
    val priceText = view.findViewById<TextView>(R.id.a4s)
    val bonusText = view.findViewById<TextView>(R.id.a4r)
    val bonusBundleText = view.findViewById<TextView>(R.id.a39)
    override fun bind(model: PaymentProduct, isSelect: Boolean, onClick: Invoker0<Unit>) {
        super.bind(model, isSelect, onClick)
        clickArea.setOnClickListener { onClick.invoke() }

        firstOfferIcon.visibility = if (model.isFirstCharge == 1) View.VISIBLE else View.GONE
        titleText.text = model.displayPrice
        titleText.isSelected = isSelect
        priceText.text = model.coins.toString()
        // Both bonus views are shown together, or hidden together when there is no bonus.
        if (model.bonus > 0) {
            bonusText.visibility = View.VISIBLE
            bonusText.text = String.formatUsLocale(context.getString(R.string.g5), model.bonus)
            bonusBundleText.visibility = View.VISIBLE
            // Shows the bonus as an integer percent of the coins, truncated. For example, a bonus
            // of 50 on 300 coins gives +16%.
            bonusBundleText.text = "+" + (model.bonus * 100) / model.coins + "%"
        } else {
            bonusText.visibility = View.GONE
            bonusBundleText.visibility = View.GONE
        }

    }
}
