/*
 * Shows a rate-us dialog that an outside tap does not close. The second button opens the feedback
 * screen with the optional book and chapter ids, the first opens the store page for the app
 * package, and the image only closes the dialog. Each of these three paths ends with dismiss.
 */
package com.valvovia.canread.rate

import android.content.Context
import android.os.Bundle
import android.view.View

import com.valvovia.canread.databinding.DialogBookRateUsBinding
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.util.AppLauncher
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R

open class BookRateUsDialog(
    context: Context,
    private val bookId: Long? = null,
    private val chapterId: Long? = null,
) : CommonDialog<DialogBookRateUsBinding>(context),
    View.OnClickListener {

    override fun getVB(): DialogBookRateUsBinding {
        return DialogBookRateUsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCanceledOnTouchOutside(false)

        dialogVB.firstButton.setOnClickListener(this)
        dialogVB.secondButton.setOnClickListener(this)
        dialogVB.imageView.setOnClickListener(this)
    }

    private fun openFeedback() {
        // Null ids are passed on as given.
        FeedbackActivity.start(context, bookId, chapterId)
        dismiss()
    }

    private fun openStoreRating() {
        AppLauncher.openMarket(context, "com.valvovia.yaread")
        dismiss()
    }

    /**
     * Compares against the ids of the bound views; clicks from any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            dialogVB.secondButton.id -> openFeedback()
            dialogVB.firstButton.id -> openStoreRating()
            dialogVB.imageView.id -> dismiss()
        }
    }
}
