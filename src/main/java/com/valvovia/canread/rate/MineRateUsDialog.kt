/*
 * Shows a rate-us dialog whose controls follow the star rating. Three stars or fewer reveal a text
 * box and a send button, while four or more show a button that leads to the store. Both paths post
 * a feedback record of type 6 with the current rating through UserApi. Only a successful post
 * shows a toast and closes the dialog.
 */
package com.valvovia.canread.rate

import android.content.Context
import android.os.Bundle
import android.view.View

import app.api.UserApi
import logger.SwLogger

import com.valvovia.canread.databinding.DialogMineRateUsBinding
import com.valvovia.canread.net.service.FeedbackParam
import com.valvovia.util.AppLauncher
import com.valvovia.util.ToastUtil
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager

open class MineRateUsDialog(
    context: Context,
) : CommonDialog<DialogMineRateUsBinding>(context),
    View.OnClickListener {

    override fun getVB(): DialogMineRateUsBinding {
        return DialogMineRateUsBinding.inflate(layoutInflater)
    }

    /**
     * Stays 0 until the bar changes, so sending before rating posts score = 0.
     */
    private var rating = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The float rating is cut down by toInt, so 3.5 stars becomes 3 and takes the text-box
        // path.
        dialogVB.ratingBar.setOnRatingBarChangeListener { _, rating, _ -> onRatingChanged(rating.toInt()) }

        dialogVB.btnComment.setOnClickListener(this)
        dialogVB.btnSendIt.setOnClickListener(this)
        dialogVB.imageView.setOnClickListener(this)
    }

    private fun onRatingChanged(rating: Int) {
        this.rating = rating
        if (this.rating <= 3) {
            dialogVB.btnComment.visibility = View.GONE
            dialogVB.rateUsEdt.visibility = View.VISIBLE
            dialogVB.btnSendIt.visibility = View.VISIBLE
        } else {
            dialogVB.btnSendIt.visibility = View.GONE
            dialogVB.rateUsEdt.visibility = View.GONE
            dialogVB.btnComment.visibility = View.VISIBLE
        }
    }

    /**
     * The store opens at once without waiting for the request, and the dialog stays open unless
     * the request succeeds.
     */
    private fun rateOnStore() {
        submitFeedback()
        AppLauncher.openMarket(context, "com.valvovia.yaread")
    }

    private fun submitFromInput() {
        submitFeedback(dialogVB.rateUsEdt.text.toString())
    }

    /**
     * A null content, as sent from the store path, is posted as an empty string. On failure the
     * server message, if any, is toasted; an error is only logged.
     */
    private fun submitFeedback(content: String? = null) {
        RetrofitManager.request(
            service = UserApi::class.java,
            block = {
                submitFeedback(FeedbackParam(content = content ?: "", type = 6, score = rating))
            },
            onSuccess = {
                SwLogger.errorCaller("submitFeedback succeed")
                ToastUtil.showToast(R.string.fv)
                dismiss()
            },
            onFailed = {
                SwLogger.errorCaller("rate us to submitFeedback fail, ${it.status}, ${it.message}")
                it.message?.let { msg ->
                    ToastUtil.showToast(msg)
                }
            },
            onError = {
                SwLogger.errorCaller("rate us to submitFeedback error, $it")
            }
        )
    }

    /**
     * Matches by R.id constants, so it relies on the layout ids and not on the bound view
     * instances.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageView -> dismiss()
            R.id.btnComment -> rateOnStore()
            R.id.btnSendIt -> submitFromInput()
        }
    }
}
