/*
 * Shows download progress for a set of chapters as a percentage label and a progress bar. Both are
 * recomputed from totalChapters and downloadingChapters.
 */
package com.valvovia.canread.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvovia.canread.databinding.LayoutDlProgressBinding
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R

class DownProgress @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutDlProgressBinding = LayoutDlProgressBinding.inflateInto(
            LayoutInflater.from(context), this)


    init {
        updateProgress()
        setBackgroundResource(R.drawable.ef)
    }

    var totalChapters = 0

    /**
     * Only this setter refreshes the display, so totalChapters must be assigned before this value.
     */
    var downloadingChapters = 0
        set(value) {
            field = value
            updateProgress()
        }

    // Shows the share of chapters that are no longer pending as a percentage
    private fun updateProgress() {
        // When the total is zero, as in the call from init, the label and bar are left untouched.
        if (totalChapters > 0) {
           // Example: 10 total with 3 still downloading gives 100 * (1 - 0.3) = 70.
           val prog =(100*(1 - downloadingChapters.toFloat() / totalChapters)).toInt()
            binding.progressText.text = String.formatUsLocale(context.getString(R.string.q8), prog)
            binding.progressBar.progress = prog
        }
    }
}
