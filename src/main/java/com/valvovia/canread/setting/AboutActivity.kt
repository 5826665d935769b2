/*
 * Shows the about screen with a title bar and fixed version labels, and routes clicks from three
 * layouts through onClick to close the screen, open the store page, or open the policy and service
 * web pages. On the default channel, a long press on the image offers to switch between the two
 * environments. Confirming the switch logs out first. Only a successful logout flips the stored
 * flag and restarts the app from the start-up screen in a fresh process.
 */
package com.valvovia.canread.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import app.account.AppPreferences
import com.blankj.utilcode.util.ActivityUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityAboutBinding
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.util.AppLauncher
import com.valvovia.canread.web.WebActivity
import com.valvovia.util.ToastUtil
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import com.welbefen.util.ext.getColorCompat
import com.valvovia.canread.helper.TitleBarHelper

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.lz -> finish()
            R.id.rt -> {
                // The same isVersionShowEnabled flag also sets the fourth label's visibility and
                // the third label's colour in onCreate. When it is off, this id only shows a toast
                // instead of opening the store page for the package.
                if (AppPreferences.isVersionShowEnabled)
                    AppLauncher.openMarket(this, "com.valvovia.yaread")
                else
                    ToastUtil.showToast(R.string.ha)
            }
            R.id.ra -> WebActivity.goPolicy(this)
            R.id.rg -> WebActivity.goService(this)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar, getString(R.string.a3))
        mViewBinding.secondLinearLayout.setOnClickListener(this)
        mViewBinding.firstLinearLayout.setOnClickListener(this)
        // The version strings are fixed literals and are not read from the installed package at
        // run time.
        mViewBinding.secondTextView.text = "V5.0.0(26)"

        // The environment switch exists only on the default channel; on any other channel the
        // image gets no long-click listener at all.
        if (AppPreferences.isDefaultChannel) {
            initEnvSwitch()
        }
        mViewBinding.fourthTextView.visibility =
            if (AppPreferences.isVersionShowEnabled) View.VISIBLE else View.GONE
        mViewBinding.thirdTextView.text = "v_5.0.0"
        mViewBinding.thirdTextView.setTextColor(if (AppPreferences.isVersionShowEnabled) getColorCompat(this, R.color.we) else getColorCompat(this, R.color.w2))
        mViewBinding.frameLayout.setOnClickListener(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    private fun initEnvSwitch() {
        mViewBinding.imageView.setOnLongClickListener {
            // The flag is read once per long press and captured, so confirming writes its
            // negation: a stored true becomes false, and the toast names the target label computed
            // here.
            val isUsingTestEnv = AppPreferences.isUsingTestEnv
            val cur = if (isUsingTestEnv) "「测试环境」" else "「正式环境」"
            val to = if (isUsingTestEnv) "「正式环境」" else "「测试环境」"
            val content = "Current is $cur\nSwitch to $to？"

            object : DialogTwoButton(this, content = content) {
                override fun onCancelClick() {
                    dismiss()
                }

                override fun onConfirmClick() {
                    this@AboutActivity.showLoad()
                    // The logout must succeed before the flag changes. On failure the environment
                    // stays as it was and a toast appears. In both cases the loading indicator
                    // closes and the dialog is dismissed once the callback runs.
                    LoginController.logout(false) { success: Boolean ->
                        this@AboutActivity.closeLoad()
                        if (success) {
                            AppPreferences.isUsingTestEnv = !isUsingTestEnv
                            onSwitchConfirmed(to)
                        } else {
                            ToastUtil.showToast("Logout failed")
                        }
                        dismiss()
                    }
                }
            }.show()
            // Returning true consumes the long press.
            true
        }
    }

    private fun onSwitchConfirmed(to: String) {
        ToastUtil.showToast("Switching to $to")
        // Restart the app from the start-up screen
        mViewBinding.imageView.postDelayed({
            val intent = Intent()
            intent.setClassName(this, StartUpActivity::class.java.name)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            ActivityUtils.finishAllActivities()
            Process.killProcess(Process.myPid())
        }, 1000)
    }

    override fun getVBin(): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }
}
