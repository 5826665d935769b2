/*
 * Base for main-screen fragments that ties view creation to the login flow. After the base class
 * builds the view, it runs initViews, subscribes to EventBus and LoginController, and calls
 * refreshData, which either starts an auto login or loads the stored uid through loadUserData. A
 * successful login forwards its uid to loadUserData, and a failed one clears loginPending. The
 * flags loginPending and showLoading are shared by onResume, onStop, resetLoading and refreshData
 * to decide when the loading indicator is shown or hidden.
 */
package com.valvovia.canread.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.main.EntranceActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.viewbinding.ViewBinding

abstract class BaseMainFragment<VB : ViewBinding> : BaseFragment<VB>(), LoginCallback {

    var loginPending = false
    var showLoading = false

    /**
     * Returns the host only when the context is an EntranceActivity that is neither finishing nor
     * destroyed; otherwise null, so setMainVisible does nothing.
     */
    fun getEntranceActivity(): EntranceActivity? {
        if (context is EntranceActivity) {
            val act = context as EntranceActivity
            if (!act.isFinishing && !act.isDestroyed) {
                return act
            }
        }
        return null
    }

    abstract fun initViews()

    abstract fun loadUserData(uid: Long)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initViews()
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from registering again.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        LoginController.addListener(this)
        // Passing false means this first load does not mark showLoading, so resetLoading won't
        // hide a loader it never showed.
        refreshData(false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoginController.removeListener(this)
    }

    override fun onLoginFailed(errorCode: Int?, errorMsg: String?, platform: String?) {
        loginPending = false
        hideLoad()
    }

    override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
        loadUserData(loginInfo.uid)
    }

    override fun onLogout() {
        super.onLogout()
    }

    companion object {

        @JvmStatic
        fun refreshCurrentUser(cf: BaseMainFragment<*>) {
            val uid = LoginStorage.getLoginUid()
            cf.loadUserData(uid)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: HideAdParams) {
        // Waits 1000 ms on the main looper, then reads the stored uid again and reloads that user.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshCurrentUser(this@BaseMainFragment)
        }, 1000)
    }

    open override fun onResume() {
        super.onResume()
        // While a login is still pending on resume, the loader is shown and showLoading is set so
        // resetLoading later hides it.
        if (loginPending) {
            showLoading = true
            showLoad()
        }
    }

    open override fun onStop() {
        super.onStop()
        if (loginPending) {
            hideLoad()
        }
    }

    /**
     * Clears the pending login, and hides the loader only if showLoading says it was shown.
     */
    fun resetLoading() {
        loginPending = false
        if (showLoading) {
            showLoading = false
            hideLoad()
        }
    }

    /**
     * For a login state other than 0, 2 or 4, nothing is started here, and loginPending stays true
     * until resetLoading or onLoginFailed clears it.
     */
    fun refreshData(showLoading: Boolean = true) {
        loginPending = true
        this.showLoading = showLoading
        // State 0 starts an auto login; states 2 and 4 load the stored user directly
        when (LoginController.getLoginState()) {
            0 -> LoginController.autoLogin(true)

            2,
            4 -> {
                val uid = LoginStorage.getLoginUid()
                loadUserData(uid)
            }
        }
    }

    fun setMainVisible(isVisible: Boolean) {
        getEntranceActivity()?.setOverlayVisible(isVisible)
    }
}
