/*
 * Hosts the reward web page in a child WebFragment and, for members who pass the AppConfig and
 * preference checks, an ad banner in contentFrame. Login failure swaps the web frame for the
 * network-error layout, and its refresh button shows the loader and calls refreshData. Login
 * success and each resume that finds a changed VIP flag show the frame again and reload the page.
 * Each resume also hides the loader and re-checks banner eligibility.
 */
package com.valvovia.canread.main.reward

import app.account.AppPreferences
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.valvovia.canread.databinding.FragmentRewardBinding
import com.valvovia.canread.main.BaseMainFragment
import com.valvovia.canread.web.fragment.WebFragment
import com.valvovia.common.ApiUrls
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsBannerCallback
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RewardFragment : BaseMainFragment<FragmentRewardBinding>() {
    /**
     * Created on first use and then reused, so initViews attaches the same WebFragment instance
     * that showWebContent later reloads.
     */
    private val webFragment by lazy { createWebFragment() }
    /**
     * Lazy so the callback, which holds viewBinding.contentFrame, is made only once a banner is actually
     * requested.
     */
    private val bannerCallback = lazy { createBannerCallback() }

    // VIP state seen at the last user data load; a change reloads the web page on resume
    private var loggedIn: Boolean? = null
    private fun createWebFragment(): Fragment {
        return WebFragment.newInstance(ApiUrls.rewardUrl, true, 1, isTitleMask = true, isMainPage = true)
    }

    private fun createBannerCallback() = AdsBannerCallback(viewBinding.contentFrame)
    private fun showBannerIfEligible() {
        val config = AppConfig
        val stubAdsBanner = viewBinding.contentFrame
        // All four checks must pass; otherwise the container is emptied and hidden, so a banner
        // does not linger once eligibility is lost.
        if (config.isLimitFreeSupported()
            && AppPreferences.hasShowReaderBanner
            && LoginStorage.isMember()
            && !config.freeEnabledFlow.value
        ) {
            stubAdsBanner.visibility = View.VISIBLE
            // A banner already attached is kept; only an empty container starts a new load.
            if (stubAdsBanner.childCount > 0) {
                return
            }

            MainScope().launch {
                // If the fragment is detached by the time the coroutine runs, activity is null and
                // no ad is requested.
                activity?.let {
                    AdsProxy.loadBannerAd(it, "reward", callback = bannerCallback.value)
                }
            }

        } else {
            stubAdsBanner.removeAllViews()
            stubAdsBanner.visibility = View.GONE
        }
    }


    override fun createViewBinding(inflater: LayoutInflater): FragmentRewardBinding {
        return FragmentRewardBinding.inflate(inflater)
    }

    @JvmName("webFragmentOrCreate")
    private fun getWebFragment() = webFragment
    private fun showWebContent() {
        viewBinding.netErrorLayout.visibility = View.GONE
        viewBinding.frameLayout.visibility = View.VISIBLE
        (getWebFragment() as WebFragment).loadUrl(ApiUrls.rewardUrl, true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnRefresh -> {
                showLoad()
                refreshData()
            }
        }
    }

    override fun onLoginFailed(errorCode: Int?, errorMsg: String?, platform: String?) {
        super.onLoginFailed(errorCode, errorMsg, platform)

        viewBinding.netErrorLayout.visibility = View.VISIBLE
        viewBinding.frameLayout.visibility = View.GONE
    }

    override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
        super.onLoginSuccessed(loginState, useCache, loginInfo)
        showWebContent()
    }

    override fun onResume() {
        super.onResume()
        hideLoad()
        showBannerIfEligible()
        // Before loadUserData runs, loggedIn is null, so a null VIP flag matches and skips the
        // reload; once it has stored false, missing user info gives null, which differs and
        // triggers a reload.
        if(loggedIn != LoginStorage.getUserInfo()?.isVip) {
            showWebContent()
        }
    }

    override fun initViews() {
        val transition = childFragmentManager.beginTransaction()
        // Puts the web fragment into frameLayout under the tag RewardFragment; the commit runs
        // asynchronously.
        transition.replace(viewBinding.frameLayout.id, getWebFragment(), "RewardFragment")
        transition.commit()
        viewBinding.netErrorLayout.setOnRefreshClickListener(this)

    }

    override fun loadUserData(uid: Long) {
        // Missing user info counts as not VIP.
        loggedIn = LoginStorage.getUserInfo()?.isVip ?: false
    }
}
