/*
 * Shows a centered, non-cancellable reward dialog. onCreate fills in its HTML reward text, themed
 * background, SVGA animation and optional extra lines. getVB supplies the binding that
 * CommonDialog exposes as dialogVB, and configWindow sizes the window to its content with a 0.4
 * dim.
 */
package com.valvovia.canread.views

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat

import com.valvovia.canread.databinding.DialogToastRewardsBinding
import com.valvovia.canread.util.ImageLoader
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R

class ToastRewardsDialog(
    activity: Activity,
    private val rewardLabel: String,
    private val svgaPath: String,
    private val moreLabel: String? = null,
    private val tipsLabel: String? = null,
) : CommonDialog<DialogToastRewardsBinding>(activity) {

    override fun getVB(): DialogToastRewardsBinding {
        return DialogToastRewardsBinding.inflate(layoutInflater)
    }

    override fun configWindow(window: Window) {
        window.attributes.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Assigning the attributes back goes through setAttributes, which makes the window apply
        // the edited width and height.
        window.attributes = window.attributes
        window.setGravity(Gravity.CENTER)
        window.setDimAmount(0.4f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // rewardLabel is parsed as HTML, so any markup in it styles the reward text.
        dialogVB.tvReward.text = Html.fromHtml(rewardLabel)
        dialogVB.layoutBg.setBackgroundResource(ImageLoader.resolveRes(R.drawable.n4))
        ImageLoader.loadSvga(dialogVB.svgTask, svgaPath)
        dialogVB.tvReward.setTextColor(ContextCompat.getColor(context, ImageLoader.resolveColorRes(R.color.ea, R.color.ea)))
        // Each optional label is filled in and made visible only when it is non-null; otherwise
        // the view keeps the visibility set in its layout.
        moreLabel?.let {
            dialogVB.tvMore.text = it
            dialogVB.tvMore.visibility = View.VISIBLE
            dialogVB.tvMore.setTextColor(ContextCompat.getColor(
                context, ImageLoader.resolveColorRes(R.color.ve, R.color.ve))
            )
        }
        tipsLabel?.let {
            dialogVB.tvTips.text = it
            dialogVB.tvTips.visibility = View.VISIBLE
        }

        dialogVB.btnClose.setOnClickListener {
            // The isShowing check means cancel runs only while the dialog is on screen.
            if (isShowing){
                cancel()
            }
        }
        // With both flags off, the back key and taps outside do nothing, so btnClose is the only
        // way shown here to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

    }
}
