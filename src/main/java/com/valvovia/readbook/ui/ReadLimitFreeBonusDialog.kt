/*
 * Shows a bonus dialog whose two clickable views, wired in onCreate, either close it at once or
 * open the rewards web page and close it 500 ms later. The rewards branch also sends a claim
 * tracking event, and every show sends a show tracking event. closeJob is the state both branches
 * share. The close branch cancels it, and the rewards branch ignores taps while it is still
 * active, so onClose is not run twice.
 */
package com.valvovia.readbook.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.valvovia.canread.databinding.DialogReadLimitFreeBonusBinding
import com.valvovia.canread.net.TaskCenterClaim
import com.valvovia.canread.net.TaskCenterShow
import com.valvovia.canread.web.WebActivity
import com.valvovia.tracker.Trackers
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadLimitFreeBonusDialog(
    context: Context,
    private val onClose: (() -> Unit)?
) : CommonDialog<DialogReadLimitFreeBonusBinding>(context, R.style.h8), View.OnClickListener {

    /**
     * Holds the delayed close started by the rewards branch; it stays null until that branch runs
     * once.
     */
    private var closeJob: Job? = null

    override fun getVB(): DialogReadLimitFreeBonusBinding =
        DialogReadLimitFreeBonusBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        val id = v?.id

        when (id) {
            R.id.og -> {
                // Cancelling first stops the pending delayed close from calling dismiss and
                // onClose a second time.
                closeJob?.cancel()
                dismiss()
                onClose?.invoke()
            }
            R.id.dv -> {
                // Repeated taps during the 500 ms wait return here, so the rewards page opens once
                // and only one close job exists.
                if (closeJob?.isActive == true) return
                WebActivity.goRewards(context, "limit_free_bonus_dialog")
                Trackers.sendTrackData(TaskCenterClaim())
                // open the rewards page first, then close this dialog shortly after
                closeJob = MainScope().launch {
                    // MainScope is not tied to the dialog, so this delayed close runs 500 ms later
                    // even if the dialog was already dismissed by other means than the close button.
                    delay(500)
                    // Makes sure dismiss and onClose run on the main thread.
                    withContext(Dispatchers.Main) {
                        dismiss()
                        onClose?.invoke()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogVB.leftIcon.setOnClickListener(this)
        dialogVB.actionButton.setOnClickListener(this)
    }

    override fun show() {
        super.show()
        Trackers.sendTrackData(TaskCenterShow())
    }
}
