/*
 * Bottom-sheet confirmation for deleting the account. showPopup inflates the layout and shows the
 * sheet, and both buttons route through onClick. The delete button starts a request whose
 * callbacks drive the host's loading indicator, the dismissal and the deleteSucceed callback.
 * After the request, host callbacks run only while the activity is neither finishing nor
 * destroyed.
 */
package com.valvovia.canread.views

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import app.api.UserApi
import com.valvovia.canread.databinding.DialogLogoutBinding
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welbefen.network.RetrofitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logger.SwLogger

class LogoutDialog(
    private val act: Activity,
    private val scope: CoroutineScope,
    private val showLoading: () -> Unit,
    private val dismissLoading: () -> Unit,
    private val deleteSucceed: () -> Unit
) : BottomSheetDialog(act, R.style.BottomSheetDialogTheme), View.OnClickListener {

    /**
     * Null until showPopup runs; each call re-inflates the layout and replaces it.
     */
    private var binding: DialogLogoutBinding? = null

    fun showPopup() {
        // Inflation and show() run inside the host's coroutine scope, so nothing appears if that
        // scope has already been cancelled.
        scope.launch {
            binding = DialogLogoutBinding.inflate(LayoutInflater.from(act)).apply {
                setContentView(root)
                tvCancel.setOnClickListener(this@LogoutDialog)
                tvDelete.setOnClickListener(this@LogoutDialog)
            }
            show()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                // Cancel also hides the host's loading indicator, whether or not one is showing.
                dismissIfShowing()
                dismissLoading()
            }
            R.id.tv_delete -> {
                deleteAccount()
            }
        }
    }

    private fun deleteAccount() {
        // The block shows loading before calling cancelAccount. Only success dismisses the sheet;
        // on failure or error it stays open. onRejected returns true only for status 601.
        RetrofitManager.request(UserApi::class.java, block = {
            showLoading()
            cancelAccount()
        }, onSuccess = {
            dismissIfShowing()
            SwLogger.errorCaller("deleteAccount succeed")
            if (!act.isFinishing && !act.isDestroyed)
                deleteSucceed()
        }, onFailed = {
            SwLogger.errorCaller("deleteAccount fail, ${it.status}, ${it.message}")
            if (!act.isFinishing && !act.isDestroyed) {
                dismissLoading()
                // The toast appears only when the failure carries a non-null message.
                it.message?.let { msg ->
                    ToastUtil.showToast(msg)
                }
            }
        }, retryHandler = GpBillingManager.RetryPolicy::class.java, onRejected = {
            it.status == 601
        }, onError = {
            SwLogger.errorCaller("deleteAccount error, $it")
            if (!act.isFinishing && !act.isDestroyed)
                dismissLoading()
        })
    }

    private fun dismissIfShowing() {
        // Skips dismiss when the sheet is already hidden or the activity is finishing.
        if (isShowing && !act.isFinishing) {
            dismiss()
        }
    }

    companion object
}
