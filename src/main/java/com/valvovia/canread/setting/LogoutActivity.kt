/*
 * Shows a screen with a single logout button. A click opens a LogoutDialog wired to the loading
 * indicator, and the dialog's confirm action runs logout(). logout() calls
 * LoginController.logout(true) and, on success, reports RESULT_OK and closes the screen.
 */
package com.valvovia.canread.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityLogoutBinding
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.views.LogoutDialog
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.valvovia.canread.helper.TitleBarHelper

class LogoutActivity : BaseActivity<ActivityLogoutBinding>() {

    override fun getVBin(): ActivityLogoutBinding {
        return ActivityLogoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar, getString(R.string.e3))
        mViewBinding.logoutButton.setOnClickListener(this)
    }

    /**
     * super.onClick runs first, then the tapped view's id is matched; a null view yields a null id
     * and matches nothing.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.dn -> {
                // The dialog receives the lifecycle scope and callbacks to show and hide the
                // loading indicator; its trailing lambda runs logout().
                LogoutDialog(
                    this,
                    lifecycleScope,
                    { showLoad() },
                    { closeLoad() }) { logout() }
                    .showPopup()
            }
        }
    }

    private fun logout() {
        ToastUtil.showResToastLong(R.string.e7)
        // closeLoad runs whenever the callback fires, whatever the result. setResult only reaches
        // a caller that started this screen for a result, since start() uses plain startActivity.
        LoginController.logout(true) { success: Boolean ->
            closeLoad()
            if (success) {
                setResult(RESULT_OK)
                finish()
            } else {
                ToastUtil.showToast("Logout failed")
            }
        }
    }

    companion object {
        /**
         * 启动注销帐号页面
         * @param context 上下文
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LogoutActivity::class.java))
        }
    }
}
