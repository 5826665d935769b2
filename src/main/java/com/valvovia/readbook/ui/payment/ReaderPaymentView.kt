package com.valvovia.readbook.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.payment.ui.ProductAdapter
import com.valvovia.canread.databinding.LayoutReaderPaymentBinding
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.plugin.pay.PaymentReaderWay

/**
 * The subscription picker on the lock page and in the limit-subscribe dialog: the products of the
 * reader's payment mode, paid through its first payment way. A tap selects a product and hands
 * (way, product, useTickets) to the listener given to bindPaymentMode.
 */
class ReaderPaymentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var selectPaymentWay: PaymentReaderWay? = null
        private set
    var lastSubscribeProduct: PaymentProduct? = null
        private set

    private val binding = LayoutReaderPaymentBinding.inflate(LayoutInflater.from(context), this, true)
    private val list get() = binding.firstPaymentList

    fun bindPaymentMode(
        mode: PaymentReaderMode?,
        onSelect: (PaymentReaderWay?, PaymentProduct, Boolean) -> Unit
    ) {
        val products = mode?.subscription.orEmpty()
        selectPaymentWay = mode?.indexList?.firstOrNull()
        lastSubscribeProduct = products.firstOrNull()
        lateinit var adapter: ProductAdapter
        adapter = ProductAdapter(ProductType.LIMIT_SUBSCRIBE, products, lastSubscribeProduct, { product ->
            lastSubscribeProduct = product
            adapter.selectItem = product
            adapter.notifyDataSetChanged()
            onSelect(selectPaymentWay, product, false)
        }, {})
        list.adapter = adapter
        lastSubscribeProduct?.let { onSelect(selectPaymentWay, it, false) }
    }
}
