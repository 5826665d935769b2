package com.valvovia.yaread.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.account.AppPreferences
import app.api.BookApi
import app.api.PixelApi
import app.api.TaskApi
import app.api.UserApi
import atom.core.AtomManager
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.component.ComponentCenter
import com.valvovia.canread.component.DeepLinkComponent
import com.valvovia.canread.databinding.ActivityEntranceBinding
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.main.MainPagerAdapter
import com.valvovia.canread.main.VersionUpdateDialog
import com.valvovia.canread.main.guide.AdsDialog
import com.valvovia.canread.main.guide.DeepLinkDialogHelper
import com.valvovia.canread.main.guide.SignTaskController
import com.valvovia.canread.net.service.DelayUnLockConfigGetModel
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.start.BannerCache
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.readbook.data.entities.Book
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.event.DialogEvent
import com.valvovia.canread.event.LoginResultEvent
import com.valvovia.canread.event.TabIndexEvent
import image.ImageSaver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * Main screen: four tabs (0 mall, 1 shelf, 2 reward, 3 mine) in a ViewPager. It starts the ready
 * phase of the components, and after each login fetches the inbox badge, the task bonus and the
 * wait-free unlock config that its tabs and the reader collect.
 */
class EntranceActivity : BaseActivity<ActivityEntranceBinding>(), LoginCallback {

    val binding: ActivityEntranceBinding get() = mViewBinding

    /** Rewarded ads watched from the task pages; the third leads to the wasted-ads check. */
    val tabFlow = MutableStateFlow(0)

    /** Daily check-in bonus, shown by the register guide. */
    val innerTabFlow = MutableStateFlow<Int?>(null)

    /** Unclaimed task bonus, shown on the reward tab. */
    val tabIndexFlow = MutableStateFlow(0)

    val unlockConfigFlow = MutableSharedFlow<DelayUnLockConfigGetModel>(replay = 1)

    /** Unread inbox messages. */
    val newPointFlow = MutableStateFlow(0)

    val guideVisibleFlow = newPointFlow.map { it > 0 }

    /** The first-launch pop-up sections (template 6) of the main screen's recommend answer. */
    private var popupAds: List<MallTemplate<Book>> = emptyList()

    private var launchDataAsked = false

    private val tabs by lazy { listOf(binding.tvTabMall, binding.tvTabShelf, binding.tvTabReward, binding.tvTabMine) }

    override fun getVBin(): ActivityEntranceBinding = ActivityEntranceBinding.inflate(layoutInflater)

    override fun isUseEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = WeakReference(this)
        ComponentCenter.onAppReady()
        if (!atomCallbacksAdded) {
            atomCallbacksAdded = true
            AtomManager.getInstance().addCallback(SmidReportCallback())
            AtomManager.getInstance().addCallback(ExceptionSmidFlushCallback())
        }

        binding.vpMain.adapter = MainPagerAdapter(supportFragmentManager) { shelf ->
            binding.tvShelfDelete.setOnClickListener(shelf)
        }
        // The four pages keep their views: a tab page registers on the event bus with each view and
        // unregisters only when destroyed.
        binding.vpMain.offscreenPageLimit = 3
        binding.vpMain.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateTabs(position)
        })
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { switchTab(i) } }
        binding.llWelfare.setOnClickListener { WebActivity.goWelfare(this, "app_main") }
        updateTabs(0)
        selectTab(intent.getIntExtra(KEY_TAB, 0), -1)

        lifecycleScope.launch { newPointFlow.collect(NewPointCollector(this@EntranceActivity)) }
        lifecycleScope.launch { LoginStorage.welfareFlow.collect(WelfareStateCollector(this@EntranceActivity)) }
        lifecycleScope.launch { observeRewardAdsShowed(this@EntranceActivity) }
        lifecycleScope.launch {
            tabIndexFlow.collect { bonus ->
                binding.tvRewardBonus.text = "+$bonus"
                binding.tvRewardBonus.visibility = if (bonus > 0) View.VISIBLE else View.GONE
            }
        }
        LoginController.addListenerAndNotify(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sign-in results reach the register guide dialog as LoginResultEvent.
        EventBus.getDefault().post(LoginResultEvent(requestCode, resultCode, data))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        selectTab(intent.getIntExtra(KEY_TAB, -1), -1)
    }

    override fun onDestroy() {
        LoginController.removeListener(this)
        if (instance?.get() == this) instance = null
        super.onDestroy()
    }

    override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
        DeepLinkComponent.routePendingLink(this)
        RetrofitManager.request(PixelApi::class.java, { queryUnread(this) }, onSuccess = { res ->
            res.data?.let { newPointFlow.value = it.unreadCount }
        }, scope = lifecycleScope)
        RetrofitManager.request(TaskApi::class.java, { fetchTaskList(this) }, onSuccess = { res ->
            res.data?.let { list ->
                lifecycleScope.launch {
                    list.checkIn?.let { emitDailyBonus(it, this@EntranceActivity) }
                    emitTotalBonus(list, this@EntranceActivity)
                }
            }
        }, scope = lifecycleScope)
        RetrofitManager.request(UserApi::class.java, { checkWaitUnlockType(this) }, onSuccess = { res ->
            res.data?.let { lifecycleScope.launch { emitDelayUnlockConfig(it, this@EntranceActivity) } }
        }, scope = lifecycleScope)
    }

    private fun updateTabs(position: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == position }
    }

    /** Shows tab [index] (ignored when outside 0..3); [innerIndex] >= 0 picks the mall's inner tab. */
    fun selectTab(index: Int, innerIndex: Int) {
        if (index in tabs.indices) switchTab(index)
        if (innerIndex >= 0) EventBus.getDefault().post(TabIndexEvent(innerIndex))
    }

    fun switchTab(index: Int) {
        binding.vpMain.currentItem = index
        updateTabs(index)
    }

    fun goDiscover() = switchTab(0)

    fun openRewards(from: String) = WebActivity.goRewards(this, from)

    fun openMembershipFrom(from: String) = WebChargeActivity.showMembership(this, from, "0")

    fun getDeleteView(): TextView = binding.tvShelfDelete

    fun setOverlayVisible(visible: Boolean) {
        binding.llTabBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The mall's first data is in: the main screen's recommend (site 1) gives the first-launch pop-up
     * chain its sections and saves the start-page banner that the next launch shows (or drops the
     * saved one when there is none).
     */
    fun onTabDataLoaded() {
        if (launchDataAsked) return
        launchDataAsked = true
        RetrofitManager.request(BookApi::class.java, { getRecommend(1) }, onSuccess = { res ->
            val banner = res.data?.getLaunches()?.firstOrNull()?.list?.firstOrNull()
            // Without a start-page banner the cached one is dropped, so the next launch goes straight on.
            if (banner == null) BannerCache.clearBanner()
            banner?.image?.let { ImageSaver.save(it, BannerCache.getBannerFile(), BannerSaveCallback(banner)) }
            popupAds = res.data?.getPopupAds().orEmpty()
            DeepLinkDialogHelper.handleDeepLink(popupAds.isNotEmpty())
        }, onFailed = { DeepLinkDialogHelper.handleDeepLink(false) },
            onError = { DeepLinkDialogHelper.handleDeepLink(false) }, scope = lifecycleScope)
    }

    fun checkWastedAdsDialog() {
        RetrofitManager.request(TaskApi::class.java, { check2ShowWasted5MinsAdsDialog(this) }, onSuccess = { res ->
            res.data?.let { if (it.show) Wasted5MinsAdsDialog(this, it.paymentItem).show() }
        }, scope = lifecycleScope)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DialogEvent) {
        when (event.type()) {
            DialogEvent.Kind.versionShow() -> VersionUpdateDialog(
                this, AppPreferences.newVersionContent, !AppPreferences.isShowTypeDialog
            ) { SignTaskController.startCheck(true) }.show()
            DialogEvent.Kind.noVersionShow() -> SignTaskController.startCheck(true)
            DialogEvent.Kind.deepLink() -> AdsDialog().showAds(supportFragmentManager, popupAds)
        }
    }

    companion object {
        private const val KEY_TAB = "tab"

        private var atomCallbacksAdded = false

        var instance: WeakReference<EntranceActivity>? = null

        /** Opens the main screen on [tab]; [language] is set after a language switch. */
        fun start(context: Context, tab: Int, language: String? = null) {
            val intent = Intent(context, EntranceActivity::class.java)
                .putExtra(KEY_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            language?.let { intent.putExtra("language", it) }
            context.startActivity(intent)
        }
    }
}
