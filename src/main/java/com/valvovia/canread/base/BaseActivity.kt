/*
 * Provides a shared base for view-binding activities: attachBaseContext applies the stored locale
 * and pins font scale, then onCreate sets the system bars, inflates the binding from getVBin, runs
 * the theme hooks, plays the enter transition, optionally registers with EventBus and reads four
 * intent extras. A counted loading dialog lets nested showLoad and closeLoad pairs share one
 * dialog. Theme changes travel as ThemeMode posts from sendUpdateThemeStyle and reach
 * onThemeStyleUpdate only in subclasses that opt in. Coroutines launched from the activity's
 * MainScope are cancelled in onDestroy.
 */
package com.valvovia.canread.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.util.ClickUtils
import com.valvovia.widget.bean.ThemeMode
import com.valvovia.widget.dialog.LoadingDialog
import com.valvovia.yaread.R
import com.welbefen.util.ext.restartApp
import app.account.AppPreferences
import com.valvovia.canread.event.MessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.language.LanguageHelper
import com.valvovia.util.NotchUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), CoroutineScope by MainScope(),
    View.OnClickListener {

    /**
     * Number of showLoad calls not yet matched by closeLoad; the dialog stays up while it is above
     * zero.
     */
    private var loadingCount = 0
    private val loadingDialog by lazy { LoadingDialog(this) }

    lateinit var mViewBinding: VB

    var tabId: String? = null
    var tabName: String? = null
    var from: String? = null
    var mallId: String? = null

    override fun attachBaseContext(newBase: Context) {
        val context = LanguageHelper.applyLocale(newBase)
        super.attachBaseContext(context)
        // Runs before onCreate inflates any layout, so views measure text at font scale 1.0
        // whatever the system setting, for example 1.3.
        overrideFontScale(context)

    }

    private fun overrideFontScale(context: Context?) {
        context ?: return
        val newConfig = context.resources.configuration
        newConfig.fontScale = 1.0f
        applyOverrideConfiguration(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bars are styled before the content view exists.
        updateBar()
        // mViewBinding is lateinit, so reading it before this line throws.
        mViewBinding = getVBin()
        setContentView(mViewBinding.root)
        // Runs after setContentView so showDayThem and showNightThem can touch bound views.
        updateThemeStyle()
        startAnimation()
        // isUseEventBus must return the same value here and in onDestroy, or registration and
        // unregistration fall out of step.
        if (isUseEventBus()) EventBus.getDefault().register(this)
        parseCommonParams()

    }

    private fun parseCommonParams() {
        tabId = intent.getStringExtra("tabId")
        tabName = intent.getStringExtra("tabName")
        from = intent.getStringExtra("from")
        mallId = intent.getStringExtra("mallId")
    }

    open fun isUseEventBus(): Boolean {
        return false;
    }

    override fun onResume() {
        super.onResume()
        // A stored lastStatus of -1 restarts the app on every resume until it changes.
        if (AppPreferences.lastStatus == -1) {
            restartApp(this)
        }
    }
    abstract fun getVBin(): VB

    override fun onStop() {
        super.onStop()
        // Only the dialog is dismissed; loadingCount is kept, so the next showLoad finds the
        // dialog hidden and restarts the count at 1.
        if (isShowLoad()) {
            loadingDialog.dismiss()
        }
    }

    override fun onDestroy() {
        if (isUseEventBus()) EventBus.getDefault().unregister(this)
        // Cancels every job launched in this activity's MainScope.
        cancel()
        super.onDestroy()
    }

    /** event bus*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onThemeStyleUpdate(event: ThemeMode) {
        // Skips the refresh for activities that have not opted into EventBus.
        if (!isUseEventBus()) return
        this.updateThemeStyle()
    }

    open fun showDayThem() {
    }

    open fun showNightThem() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is posted, so subscribers must query permission state themselves.
        EventBus.getDefault().post(
            MessageEvent(
                requestCode
            )
        )
    }

    /** load status*/
    fun isShowLoad(): Boolean {
        return loadingDialog.isShowing
    }

    /**
     * Trace: count 0 shows the dialog with count 1; a second call while showing makes 2; closeLoad
     * then drops to 1, and a further closeLoad dismisses at 0.
     */
    fun showLoad() {
        if (loadingCount > 0 && loadingDialog.isShowing) {
            loadingCount++
        } else {
            loadingCount = 1
            loadingDialog.show()
        }
    }

    open fun showShimmerLoad() {

    }

    open fun hideShimmerLoad() {

    }

    fun isLoading(): Boolean {
        return loadingCount > 0
    }

    fun closeLoad() {
        // Extra calls at zero keep the count at 0 and dismiss again.
        if (loadingCount - 1 <= 0) {
            loadingCount = 0
            loadingDialog.dismiss()
        } else {
            loadingCount--
        }
    }


    open fun isAdapterThemeStyle(): Boolean {
        return false
    }


    private fun updateBar() {
        // Adapting activities get dark status bar text unless night theme, and a nav bar colour
        // for themeModel 1, 2 or 3 or a default; others get light status bar mode and a fixed
        // colour with the nav bar left alone.
        if (isAdapterThemeStyle()) {
            NotchUtils.with(this).statusBarDarkFont(!AppPreferences.isNightTheme).init()
            when (AppPreferences.themeModel) {
                3 -> BarUtils.setNavBarColor(
                    this,
                    ColorUtils.getColor(R.color.bq)
                )

                2 -> BarUtils.setNavBarColor(
                    this,
                    ColorUtils.getColor(R.color.ur)
                )

                1 -> BarUtils.setNavBarColor(
                    this,
                    ColorUtils.getColor(R.color.us)
                )

                else -> BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.we))
            }
        } else {
            BarUtils.setStatusBarLightMode(this, true)
            BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.vq))
        }
    }

    private fun updateThemeStyle() {
        // Only themeModel 3 selects the night hook; every other value takes the day hook.
        if (AppPreferences.themeModel == 3) {
            showNightThem()
        } else {
            showDayThem()
        }
        if (isAdapterThemeStyle()) {
            NotchUtils.with(this).statusBarDarkFont(!AppPreferences.isNightTheme).init()
        }
    }

    fun sendUpdateThemeStyle() {
        // Reaches every registered activity, this one included when it opts in.
        EventBus.getDefault().post(ThemeMode(AppPreferences.themeModel))
    }


    override fun finish() {
        super.finish()
        // Called after super.finish so the exit transition replaces the default one.
        endAnimation()
    }

    open fun onClick(v: View, id: Int) {
    }

    override fun onClick(v: View?) {
        // Clicks rejected by ClickUtils.isValidClick() are dropped, and null views are ignored.
        if (!ClickUtils.isValidClick()) return
        v?.let {
            onClick(v, it.id)
        }
    }
     fun finishWithoutAnim() {
        // Calls super.finish directly, bypassing the overridden finish and its endAnimation, and
        // 0, 0 suppresses any transition.
        super.finish()
        overridePendingTransition(0, 0)
    }

    open fun startAnimation() {
        overridePendingTransition(R.anim.aa, R.anim.a6)
    }

    open fun endAnimation() {
        overridePendingTransition(R.anim.a6, R.anim.ab)
    }

}
