/*
 * Runs the profile screen: it shows the user header, wallet balances, membership and reward
 * entries, and routes taps on them to other screens, dialogs and tracking events. Data comes in
 * through refreshData, which leads to loadUserData; that loads the user profile, the coin balance
 * and the app config in parallel. A successful profile load calls updateUserInfo and then
 * queryMembership. A failed load shows the network-error layout instead of the refresh layout.
 * Refreshes are triggered by resume, return to the foreground, pull-to-refresh, membership changes
 * and activity results, and the resumedFromBackground flag stops one resume from refreshing twice.
 */
package com.valvovia.canread.main

import app.account.AppPreferences
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.api.BookUnlockApi
import app.api.UserApi
import app.api.syncUserInfo
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.databinding.FragmentMineBinding
import com.valvovia.canread.event.AppUpgradeEvent
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.login.SignActivity
import com.valvovia.canread.net.AMainPageShowEvent
import com.valvovia.canread.net.AppPcEvent
import com.valvovia.canread.net.RechargeBtnClickEvent
import com.valvovia.canread.net.TaskEntranceClickEvent
import com.valvovia.canread.net.TaskEntranceShowEvent
import com.valvovia.canread.rate.BookRateUsDialog
import com.valvovia.canread.rate.MineRateUsDialog
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.setting.SettingActivity
import com.valvovia.canread.setting.UserInfoActivity
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.canread.setting.language.LanguageActivity
import com.valvovia.canread.util.AppConfigManager
import com.valvovia.canread.wallet.WalletActivity
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.canread.widget.BookTagView
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.canread.wallet.WalletPlaceholder
import com.valvovia.plugin.pay.PaymentService
import com.valvovia.tracker.ForegroundCallback
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.user.UserInfo
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager
import com.welbefen.svgaplayer.SvgaAnimatorFactory
import com.welbefen.svgaplayer.util.SvgaUtils
import app.imageload.SvgaRequest
import com.valvovia.canread.event.LoginStateEvent
import com.valvovia.canread.helper.TitleBarHelper
import kotlinx.coroutines.launch
import logger.SwLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MineFragment : BaseMainFragment<FragmentMineBinding>(),
    OnRefreshListener, ForegroundCallback {

    override fun createViewBinding(inflater: LayoutInflater): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater)
    }

    /**
     * Set to true once the banner close action has hidden the banner and its image view.
     */
    private var bannerHidden = false
    /**
     * Set by onMoveToForeground after it has already refreshed, so the onResume that follows skips
     * its own refresh and clears the flag; without it, returning from background would load the
     * data twice.
     */
    private var resumedFromBackground = false

    // 设置和用户信息页面的请求码（activity结果回调）
    private var settingRequestCode = 101
    private var userInfoRequestCode = 102

    private var pendingRequestCode = -1

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Registered here and removed in onDestroyView, so foreground callbacks only arrive while
        // the view exists.
        Trackers.addForegroundCallback(this)

        bindListeners()

        observeInbox()
        observeMembershipState()
    }

    override fun onDestroyView() {
        Trackers.removeForegroundCallback(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A normal resume refreshes once. A resume right after a foreground transition has already
        // been refreshed by onMoveToForeground and only resets the flag.
        if (!resumedFromBackground) {
            refreshData(false)
        } else {
            resumedFromBackground = false
        }

        // Both reward entries get the same SVGA asset, queued again on every resume through a
        // loader tied to the view's context.
        viewBinding.reward.svgaImage.let { svgaGift ->
            val loader = SvgaAnimatorFactory.getLoader(svgaGift.context)
            val uri = SvgaUtils.assetUri("svga/reward_inter.svga")
            loader.enqueue(SvgaRequest.Builder(svgaGift.context).data(uri).imageView(svgaGift).build())
        }
        viewBinding.limitSubscribe.rewardBinding.svgaImageView.let { svgaGift ->
            val loader = SvgaAnimatorFactory.getLoader(svgaGift.context)
            val uri = SvgaUtils.assetUri("svga/reward_inter.svga")
            loader.enqueue(SvgaRequest.Builder(svgaGift.context).data(uri).imageView(svgaGift).build())
        }

        Trackers.sendTrackData(TaskEntranceShowEvent("profile"))
        Trackers.sendTrackData(AppPcEvent(""))

        GpBillingManager.onConnectedRetry()
    }

    /**
     * Every listener is this fragment, so all taps end up in onViewClick and are told apart by
     * view id.
     */
    fun bindListeners() {
        viewBinding.netErrorLayout.setOnRefreshClickListener(this)
        viewBinding.refreshLayout.setOnRefreshListener(this)

        viewBinding.reward.apply {
            bottomLayout.setOnClickListener(this@MineFragment)
            topLayout.setOnClickListener(this@MineFragment)
        }

        viewBinding.contentForm.apply {
            firstItemLayout.setOnClickListener(this@MineFragment)
            fourthItemLayout.setOnClickListener(this@MineFragment)
            secondItemLayout.setOnClickListener(this@MineFragment)
            sixthItemLayout.setOnClickListener(this@MineFragment)
            thirdItemLayout.setOnClickListener(this@MineFragment)
            fifthItemLayout.setOnClickListener(this@MineFragment)
        }

        viewBinding.membership.apply {
            contentLayout.setOnClickListener(this@MineFragment)
            actionButton.setOnClickListener(this@MineFragment)
        }

        viewBinding.imageView.setOnClickListener(this)
        viewBinding.headUserinfo.mirrorImageView.setOnClickListener(this)
        viewBinding.headUserinfo.userInfoLayout.setOnClickListener(this)

        viewBinding.headWallet.root.setOnClickListener(this@MineFragment)

        viewBinding.limitSubscribe.apply {
            firstDividerView.setOnClickListener(this@MineFragment)

            actionButton.setOnClickListener(this@MineFragment)
            rewardBinding.rewardLayout.setOnClickListener(this@MineFragment)
            walletBinding.walletLayout.setOnClickListener(this@MineFragment)
        }
    }

    fun observeInbox() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed. If
        // there is no entrance activity the flow is null and nothing is collected. The red dot
        // shows only for a count above 0.
        viewLifecycleOwner.lifecycleScope.launch {
            getEntranceActivity()?.newPointFlow?.collect { point ->
                viewBinding.contentForm.dividerView.isVisible = point > 0
            }
        }
    }

    fun observeMembershipState() {
        // The first emission is only the current value, so it is skipped; each later change to
        // membership reloads the page.
        var first = true
        viewLifecycleOwner.lifecycleScope.launch {
            LoginStorage.membershipFlow.collect {
                if (!first) {
                    refreshData(false)
                }
                first = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WalletPlaceholder) {
        // The balance is reloaded with the loader showing. This is the only caller that passes
        // true.
        queryCoin(true)
    }

    override fun onMoveToBackground(activity: Activity) {
        super.onMoveToBackground(activity)
    }

    override fun onMoveToForeground(activity: Activity) {
        super.onMoveToForeground(activity)
        // Refreshes right away and marks the flag that makes the next onResume skip its refresh.
        refreshData(false)
        resumedFromBackground = true
    }

    override fun onViewClick(view: View, type: Int) {
        context?.apply {
            // The click is tracked only while the fragment is attached to a context.
            PageClickTracker.trackClick(type)
        }

        when (type) {
            R.id.g0, R.id.l8, R.id.g4 -> {
                getEntranceActivity()?.openRewards("app_mine")
                Trackers.sendTrackData(TaskEntranceClickEvent("profile"))
            }

            R.id.sx, R.id.dw, R.id.dz -> {
                // Membership can only be opened when a stored user info exists; otherwise the tap
                // does nothing.
                if (LoginStorage.getUserInfo() != null) {
                    context?.let {
                        getEntranceActivity()?.openMembershipFrom("app_mine")
                        Trackers.sendTrackData(TaskEntranceClickEvent("membership"))
                    }
                }
            }

            R.id.btn_refresh -> {
                // The retry action from the network-error layout shows the entrance activity's
                // loader before it reloads.
                getEntranceActivity()?.showLoad()
                refreshData()
            }

            R.id.ki, R.id.gp -> {
                context?.apply {
                    WalletActivity.start(this)
                }
            }

            R.id.a_v -> {
                context?.apply {
                    WebChargeActivity.showCharge(this, "app_me", "0")
                    Trackers.sendTrackData(RechargeBtnClickEvent("0"))
                }
            }

            R.id.s3 -> {
                context?.let {
                    val claimDialog = ContentCopyrightDialog(it)
                    claimDialog.show()
                    Trackers.sendTrackData(AMainPageShowEvent("copyright claim"))
                }
            }

            R.id.ct -> {
                viewBinding.apply {
                    hideBanner()
                    bannerHidden = true
                }
            }

            R.id.s4 -> {
                context?.apply {
                    FeedbackActivity.start(this)
                }
            }

            R.id.n6 -> {
                context?.let {
                    SettingActivity.start(this, it, settingRequestCode)
                }
            }

            R.id.s7 -> {
                context?.let {
                    if (AppConfig.freeEnabledFlow.value) {
                        BookRateUsDialog(it).show()
                    } else {
                        MineRateUsDialog(it).show()
                    }
                    Trackers.sendTrackData(TaskEntranceClickEvent("rate us"))
                }
            }

            R.id.s9 -> {
                activity?.let {
                    RouteManager.openReadRecord(it)
                }
            }

            R.id.s6 -> {
                context?.apply {
                    LanguageActivity.start(this, "profile")
                }
            }

            R.id.ft -> {
                // Login state 4 opens the user info editor for a result; any other state sends the
                // user to sign in first.
                if (LoginController.getLoginState() == 4) {
                    context?.let {
                        UserInfoActivity.start(this, it, userInfoRequestCode)
                    }
                } else {
                    context?.let {
                        SignActivity.launch(it, "profile_photo")
                    }
                }
            }

            R.id.s5 -> {
                activity?.let {
                    RouteManager.openInbox(it)
                }
            }
        }
    }

    fun hideBanner() {
        viewBinding.bannerLayout.isVisible = false
        viewBinding.imageView.isVisible = false
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. Returning from user info only redraws the
        // header from stored data, while returning from settings clears the header and reloads
        // everything.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == userInfoRequestCode) {
                LoginStorage.getUserInfo()?.let { updateUserInfo(it) }
            } else if(requestCode == settingRequestCode){
                resetUserHeader()
                refreshData()
            }
        }
    }

    /**
     *重置用户信息
     */
    fun resetUserHeader() {
        // Blanks the nickname, the UID line and the avatar, so old values do not stay on screen
        // until refreshData fills them again.
        viewBinding.headUserinfo.firstTextView.text = ""
        viewBinding.headUserinfo.secondTextView.text = ""
        viewBinding.headUserinfo.simpleDrawView.setImageURI("")
    }

    override fun onLoginFailed(errorCode: Int?, errorMsg: String?, platform: String?) {
        super.onLoginFailed(errorCode, errorMsg, platform)
        // Swaps the content for the error layout, the same way the profile request's onError does.
        viewBinding.netErrorLayout.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
    }

    @SuppressLint("StringFormatInvalid", "UseCompatLoadingForDrawables")
    fun updateUserInfo(userInfo: UserInfo? = null, uid: Long? = null) {
        if (userInfo != null) {
            // 获取用户信息成功

            viewBinding.headUserinfo.simpleDrawView.setImageURI(userInfo.portrait)
            viewBinding.headUserinfo.firstTextView.text = userInfo.nick

            val uIdView = viewBinding.headUserinfo.secondTextView
            // Login state 2 shows a fixed string in place of the UID line; other states format the
            // uid into R.string.hm.
            if (LoginController.getLoginState() == 2) {
                uIdView.text = getString(R.string.hl)
                uIdView.setTextColor(ContextCompat.getColor(uIdView.context, R.color.ve))
            } else {
                uIdView.text = getString(R.string.hm, userInfo.uid.toString())
                uIdView.setTextColor(ContextCompat.getColor(uIdView.context, R.color.ve))
            }

            //设置页面的小红点显示状态
            viewBinding.headUserinfo.dividerView.apply {
                // Shows the settings red dot from the stored preference; AppUpgradeEvent can later
                // change it.
                isVisible = AppPreferences.isVersionShowEnabled
            }

            viewBinding.refreshLayout.visibility = View.VISIBLE
            viewBinding.netErrorLayout.visibility = View.GONE

            viewBinding.textView.text = String.formatUsLocale("UID:%s", userInfo.uid.toString())

            updateMembershipButtons(userInfo.isVip)
        } else if (uid != null) {
            /// 获取用户信息失败
            val uIdView = viewBinding.headUserinfo.secondTextView
            uIdView.text = getString(R.string.hm, uid.toString())
            uIdView.setTextColor(ContextCompat.getColor(uIdView.context, R.color.ve))

            viewBinding.textView.text = String.formatUsLocale("UID:%s", uid.toString())
        }

        // Runs after the header is filled, so in limit-free mode its VIP text replaces the UID
        // line set above.
        updateVipState(userInfo, uid)
    }

    fun updateVipState(userInfo: UserInfo?, uid: Long?) {
        // Does nothing unless limit-free is supported. When it is, the standard header, reward,
        // membership and wallet blocks are hidden and the limitSubscribe layout takes their place.
        if (!AppConfig.isLimitFreeSupported()) return

        // A null userInfo, as on the uid-only path, counts as not VIP.
        val isVip = userInfo?.isVip ?: false
        // 隐藏重复元素
        viewBinding.headUserinfo.firstImageView.isVisible = false
        viewBinding.reward.rewardContainer.isVisible = false
        viewBinding.membership.contentLayout.isVisible = false
        viewBinding.headWallet.walletLayout.isVisible = false
        // 显示VIP元素
        viewBinding.headUserinfo.thirdImageView.apply {
            isVisible = true
            // The VIP badge always shows in this mode: fully opaque for VIP users and faded to 0.2
            // alpha for everyone else.
            alpha = if (isVip) 1.0F else 0.2F
        }
        viewBinding.headUserinfo.thirdTextView.isVisible = LoginStorage.isNormalLogin().not()

        // UID
        viewBinding.headUserinfo.secondTextView.let { uIdView ->
            uIdView.text = if (isVip) {
                getString(R.string.ql)
            } else {
                getString(R.string.qo)
            }
            uIdView.setTextColor(ContextCompat.getColor(uIdView.context, R.color.ve))
        }

        viewBinding.limitSubscribe.let { text ->
            text.subscribeLayout.isVisible = true

            text.firstTextView.highlightTipColon()
            text.secondTextView.highlightTipColon()
            text.thirdTextView.highlightTipColon()
        }

        // A recognised login platform shows its icon; null or any other value hides the icon view.
        getPlatformIcon(userInfo?.platform).let { iconRes ->
            if (iconRes != null) {
                viewBinding.headUserinfo.secondImageView.isVisible = true
                viewBinding.headUserinfo.secondImageView.setImageResource(iconRes)
            } else {
                viewBinding.headUserinfo.secondImageView.isVisible = false
            }
        }
    }

    /**
     * Maps the three platform strings "facebook", "apple" and "google" to icon resources. Matching
     * is exact and case-sensitive, so "Google" gives null.
     */
    fun getPlatformIcon(platform: String?): Int? {
        return when (platform) {
            "facebook" -> {
                R.mipmap.d
            }
            "apple" -> {
                R.mipmap.c
            }
            "google" -> {
                R.mipmap.e
            }
            else -> null
        }
    }

    /**
     * Sets the VIP badge and picks one of two subtitle/button string pairs from the same flag.
     */
    fun updateMembershipButtons(vip: Boolean) {
        // VIP 标识
        viewBinding.headUserinfo.firstImageView.isVisible = vip

        viewBinding.membership.apply {
            if (vip) {
                subtitleText.text = getString(R.string.dw)
                actionButton.text = getString(R.string.a5)
            } else {
                subtitleText.text = getString(R.string.ox)
                actionButton.text = getString(R.string.gd)
            }
        }
    }

    // 冒号（半角或全角）之后的文字着色
    fun TextView.highlightTipColon() {
        // Colours everything after the first half-width colon, or the first full-width colon if
        // there is no half-width one. Example: "Tip: free" gives index 3, so characters 4 to 9 are
        // coloured. Text with no colon is left as it is.
        val content = text
        var index = content.indexOf(":")
        if (index == -1) {
            index = content.indexOf('：')
        }
        if (index == -1) {
            return
        }
        // SPAN_EXCLUSIVE_INCLUSIVE lets text added at the end pick up the colour; text inserted at
        // the start does not.
        text = SpannableStringBuilder(content).also {
            it.setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.d_)),
                index + 1,
                content.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppUpgradeEvent) {
        // The settings red dot follows the event's showPoint flag, which overrides the preference
        // value set in updateUserInfo.
        viewBinding.headUserinfo.dividerView.apply {
            isVisible = event.showPoint
        }
    }

    override fun loadUserData(uid: Long) {
        // The first callback handles a successful response, the second a failed one (which falls
        // back to showing the uid), and onError a request error (which shows the error layout).
        // Every path ends the loading state and the pull-to-refresh animation.
        RetrofitManager.request(UserApi::class.java, { getUserInfo() }, {
            resetLoading()
            viewBinding.refreshLayout.finishRefresh()
            it.data?.let { userInfoModel ->
                val preUserInfo = LoginStorage.getUserInfo() ?: UserInfo()
                // True when the server's VIP flag differs from the stored one. It is worked out
                // before the merge, because after it the two flags could match.
                val preVip = userInfoModel.isVip != preUserInfo.isVip
                // Gets the stored object and the uid. Its Boolean result decides whether that same
                // object is saved and whether a VIP change may be broadcast.
                val updated = userInfoModel.syncUserInfo(uid, preUserInfo)
                if (updated) {
                    LoginStorage.saveUserInfo(preUserInfo)
                    if (preVip) {
                        SwLogger.debugCaller("MembershipVipUpdate，isVip=${userInfoModel.isVip}")
                        // Other subscribers get the VIP change only when the stored info was
                        // actually updated.
                        EventBus.getDefault().post(LoginStateEvent(userInfoModel.isVip))
                    }
                }
                // Always draws the merged object, even when nothing changed, and then asks for the
                // membership expiry.
                updateUserInfo(preUserInfo)

                queryMembership()
            }
        }, {
            resetLoading()
            updateUserInfo(uid = uid)
            viewBinding.refreshLayout.finishRefresh()
        }, onError = {
            resetLoading()
            viewBinding.refreshLayout.visibility = View.GONE
            viewBinding.netErrorLayout.visibility = View.VISIBLE
            viewBinding.refreshLayout.finishRefresh()
        })

        // These two requests start at the same time as the profile request and do not depend on
        // its result.
        queryCoin(false)
        AppConfigManager.requestAppConfig()
    }

    // 会员剩余时间
    fun queryMembership() {
        // The VIP flag is read once, before the request, so the button text set in the callback
        // reflects the stored state at call time and not the response.
        val isVip = LoginStorage.getUserInfo()?.isVip ?: false
        SwLogger.errorCaller("check2QueryMembership start, isVip=$isVip")
        BookTagView.setCornerIconEnabled(isVip)
        RetrofitManager.request(PaymentService::class.java, {
            getMembership()
        }, {
            it.data?.let { model ->
                LoginStorage.setMembershipTime(model.expiredAtUnix)
                SwLogger.errorCaller("check2QueryMembership success, expiredAtUnix=${model.expiredAtUnix}")
                viewBinding.limitSubscribe.actionButton.text =
                    getString(if (isVip) R.string.a5 else R.string.op)
            }
        }, {
            SwLogger.errorCaller("check2QueryMembership fail, ${it.code}, ${it.msg}")
        }, onError = {
            SwLogger.errorCaller("check2QueryMembership error, $it")
        })
    }

    // 金币余额查询
    fun queryCoin(isLoad: Boolean) {
        // Only the payment path (WalletPlaceholder) passes true, so background refreshes show no loader.
        if (isLoad) showLoad()

        RetrofitManager.request(BookUnlockApi::class.java, {
            getUserBalance()
        }, {
            // A success closes the entrance activity's loader whatever isLoad is, while failure
            // and error hide the loader only when this call showed it.
            getEntranceActivity()?.closeLoad()
            it.data?.let { coin ->
                viewBinding.headWallet.apply {
                    // The header wallet shows bonus, gold and points; the limitSubscribe wallet
                    // shows only bonus and points.
                    firstTextView.text = coin.bonus.toString()
                    secondTextView.text = coin.gold.toString()
                    thirdTextView.text = coin.points.toString()
                }

                viewBinding.limitSubscribe.walletBinding.let {
                    it.titleView.text = coin.bonus.toString()
                    it.subtitleView.text = coin.points.toString()
                }
            }
        }, {
            if (isLoad) hideLoad()
            // Failures are only logged, so the last balance shown stays on screen.
            SwLogger.error(TitleBarHelper.tag(this@MineFragment), "queryCoin fail, ${it.code}, ${it.msg}")
        }, onError = {
            if (isLoad) hideLoad()
            SwLogger.error(TitleBarHelper.tag(this@MineFragment), "queryCoin error, $it")
        })
    }
}
