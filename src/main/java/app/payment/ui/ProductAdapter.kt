/*
 * Lists payment products plus one trailing row that calls onMoreClick, and shows no rows when the
 * list is empty. The adapter's product type picks the holder used for product rows. Clicking a
 * product row calls onItemClick, and the product equal to selectItem is drawn as selected.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.readbook.ui.payment.ProductType
import com.valvovia.yaread.R

class ProductAdapter(
        var type : ProductType,
        var products: List<PaymentProduct>,
        var selectItem: PaymentProduct? = null,
        var onItemClick: (PaymentProduct) -> Unit,
        var onMoreClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * For example, three products give four rows, with the extra row at position 3.
     */
    override fun getItemCount() = products.size + if (products.isNotEmpty()) 1 else 0
    override fun getItemViewType(position: Int): Int {
        return when {
            // Positions past the products get view type -1, which onCreateViewHolder maps to the
            // trailing image row.
            position < products.size -> super.getItemViewType(position)
            else -> -1 // image view
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageItemHolder -> {holder.bindClick { onMoreClick() }}
            is BaseItemHolder -> {
                // Returns without binding when the position has no matching product.
                val product = products.getOrNull(position) ?: return
                holder.bind(product, selectItem == product) {
                    onItemClick(product)
                }
            }
        }
        when (holder) {
            is ProductViewHolder -> {}
            is BonusItemHolder -> {}
            is PurchaseHolder -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == -1) ImageItemHolder(parent.context, inflater.inflate(R.layout.e8, parent, false))
        else when (type) {
            ProductType.TOPUP -> ProductViewHolder(parent.context, inflater.inflate(R.layout.e9, parent, false))
            ProductType.MEMBERSHIP -> BonusItemHolder(parent.context, inflater.inflate(R.layout.e7, parent, false))
            ProductType.LIMIT_SUBSCRIBE -> PurchaseHolder(parent.context, inflater.inflate(R.layout.e6, parent, false))
        }
    }
}
