package com.valvovia.yaread.main

import android.app.Activity
import com.valvovia.canread.databinding.DialogWasted5minsAdsBinding
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.widget.dialog.CommonDialog

/**
 * Offered after rewarded ads were watched: instead of watching more ads, top up with the product
 * the server suggests (payment guide pop).
 */
class Wasted5MinsAdsDialog(private val activity: Activity, private val product: PaymentProduct?) :
    CommonDialog<DialogWasted5minsAdsBinding>(activity) {

    override fun getVB(): DialogWasted5minsAdsBinding = DialogWasted5minsAdsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        product?.displayPrice?.let { dialogVB.buttonText.text = it }
        dialogVB.confirmButton.setOnClickListener {
            WebDialogActivity.showCharge(activity, from = "wasted_ads", fromForWeb = "0")
            dismiss()
        }
    }
}
