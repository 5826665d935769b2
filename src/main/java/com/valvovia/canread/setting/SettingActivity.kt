/*
 * Builds the settings screen and routes clicks to the about, reader-mode and LogoutActivity
 * screens, or to lazily created logout and clear-cache confirm dialogs. The activity registers
 * itself with LoginController while alive, so a logout elsewhere hides the views that need a
 * login. A consent manager created in onCreate decides whether an advertising privacy-options
 * entry is shown, and the answer is cached in the companion for later instances. A successful
 * logout returns RESULT_OK to the fragment that started the screen through start().
 */
package com.valvovia.canread.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.account.AppPreferences
import app.account.CacheManager
import com.blankj.utilcode.util.ToastUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivitySettingBinding
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.net.AMainPageShowEvent
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import consent.ConsentManager
import logger.SwLogger
import com.valvovia.canread.helper.TitleBarHelper

class SettingActivity : BaseActivity<ActivitySettingBinding>(), LoginCallback {

    /**
     * The dialog is created on first show and reused afterwards. dismiss runs right after logout
     * starts, not when it ends; the loading indicator, the result and finish are all handled later
     * in the callback.
     */
    private val logoutDialog by lazy {
        object : DialogTwoButton(
            this,
            title = getString(R.string.dk),
            content = getString(R.string.hs),
            confirmText = getString(R.string.hr)
        ) {
            override fun onCancelClick() {
                dismiss()
            }

            override fun onConfirmClick() {
                this@SettingActivity.showLoad()
                LoginController.logout(true) { success ->
                    this@SettingActivity.closeLoad()
                    if (success) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        ToastUtil.showToast("Logout failed")
                    }
                }
                dismiss()
            }
        }
    }

    private val clearCacheDialog by lazy {
        object : DialogTwoButton(
            this,
            title = getString(R.string.c6),
            content = getString(R.string.c7),
            confirmText = getString(R.string.c5)
        ) {
            override fun onCancelClick() {
                dismiss()
            }

            override fun onConfirmClick() {
                val cacheManager = CacheManager
                cacheManager.clearCache(this@SettingActivity)
                // After clearing, the size label is recomputed from CacheManager rather than set
                // to a fixed value, so it shows whatever CacheManager still counts.
                mViewBinding.textTwo.text = cacheManager.getTotalCacheSize(this@SettingActivity)
                dismiss()
            }
        }
    }

    override fun getVBin(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.dx -> logoutDialog.show()

            R.id.qo -> AboutActivity.start(this)
            R.id.rc -> TitleBarHelper.startActivity(this, ReaderModeActivity::class.java)
            R.id.qr -> clearCacheDialog.show()
            R.id.qv -> LogoutActivity.start(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar, getString(R.string.o0))
        // This pairs with removeListener in onDestroy, so LoginController stops calling onLogout
        // on a destroyed activity.
        LoginController.addListener(this)
        mViewBinding.itemFive.setOnClickListener(this)
        mViewBinding.itemThree.setOnClickListener(this)
        mViewBinding.itemOne.setOnClickListener(this)
        mViewBinding.textTwo.text = CacheManager.getTotalCacheSize(this)

        // Login states up to 3 hide the back button and itemFour and give them no listener. State
        // 4, for example, shows both and wires their clicks to onClick.
        if (LoginController.getLoginState() <= 3) {
            mViewBinding.backButton.visibility = View.GONE
            mViewBinding.itemFour.visibility = View.GONE
        } else {
            mViewBinding.backButton.visibility = View.VISIBLE
            mViewBinding.backButton.setOnClickListener(this)
            mViewBinding.itemFour.visibility = View.VISIBLE
            mViewBinding.itemFour.setOnClickListener(this)
        }
        mViewBinding.textOne.visibility =
            if (AppPreferences
                    .isVersionShowEnabled
            ) View.VISIBLE else View.GONE

        // gmaCm must be assigned before requestConsent, which uses it in the null branch and
        // through showPrivacyOptionsButton.
        gmaCm = ConsentManager.create(this)
        requestConsent()
        Trackers.sendTrackData(AMainPageShowEvent("settings"))
    }

    override fun onDestroy() {
        LoginController.removeListener(this)
        super.onDestroy()
    }

    override fun onLogout() {
        mViewBinding.backButton.visibility = View.GONE
        mViewBinding.itemFour.visibility = View.GONE
    }

    /**
     * This is lateinit: reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gmaCm: ConsentManager

    /**
     * The cache has three states. true shows the entry at once, false does nothing, and null asks
     * the consent manager and stores its answer. A request error is only logged, and the stored
     * answer still comes from isPrivacyOptionsRequired.
     */
    private fun requestConsent() {
        val required = privacyOptionRequired
        when (required) {
            true -> showPrivacyOptionsButton()
            false -> return
            else -> {
                gmaCm.requestConsentInfo(this, "") {
                    if (it != null) {
                        SwLogger.errorCaller("check2ShowAdvertisingPreferences error: ${it.message}(${it.errorCode})")
                    }
                    privacyOptionRequired = gmaCm.isPrivacyOptionsRequired
                    // Any answer other than true, including null, leaves the entry untouched.
                    if (privacyOptionRequired != true) return@requestConsentInfo
                    showPrivacyOptionsButton()
                }
            }
        }
    }

    private fun showPrivacyOptionsButton() {
        mViewBinding.itemTwo.visibility = View.VISIBLE
        mViewBinding.itemTwo.setOnClickListener {
            // A failure from the privacy-options form is shown as a long toast with its message
            // and error code.
            gmaCm.showPrivacyOptionsForm(this) {
                if (it != null) {
                    ToastUtils.showLong("${it.message}(${it.errorCode})")
                }
            }
        }
    }

    companion object {
        /**
         * This lives in the companion, so it persists across SettingActivity instances for the
         * life of the process, and only this class can change it.
         */
        var privacyOptionRequired: Boolean? = null
            private set

        /**
         * The screen is started for a result through the fragment, so that fragment receives
         * RESULT_OK with the given request code after a successful logout.
         */
        fun start(fragment: Fragment, context: Context, code: Int) {
            fragment.startActivityForResult(
                Intent(context, SettingActivity::class.java),
                code
            )
        }
    }
}
